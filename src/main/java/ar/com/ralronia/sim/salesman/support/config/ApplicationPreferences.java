/*
 * Gathers fixed values for the application. These are the preferences file name, keys for stored
 * credentials, thresholds, log-upload choices and warnings, default threshold numbers, server and
 * FTP endpoints, the text encoding, and a POS password URL template. Every field in an interface
 * is implicitly static and final, and the literal ones are compile-time constants, which are
 * inlined into any class that uses them.
 */
package ar.com.ralronia.sim.salesman.support.config;

/**
 * Defines some well-known constants used at the application
 * 
 * 
 */
public interface ApplicationPreferences {
	public static final String APPLICATION_PREFERENCES_FILENAME = "VirtualSalesmanPreferences";

	public static final String AUTH_REMEMBER_CREDENTIALS = "ar.com.ralronia.virtualcomper.mobile.android.salesman.rememberCredentials";

	public static final String AUTH_USERNAME = "ar.com.ralronia.virtualcomper.mobile.android.salesman.username";

	public static final String AUTH_PASSWORD = "ar.com.ralronia.virtualcomper.mobile.android.salesman.password";

	public static final String CLIENT_ALERT_THRESHOLD = "ar.com.ralronia.virtualcomper.mobile.android.salesman.clientAlertThreshold";

	public static final String CLIENT_WARNING_THRESHOLD = "ar.com.ralronia.virtualcomper.mobile.android.salesman.clientWarningThreshold";

	/**
	 * In both the client and subwholesaler pairs, the alert default is lower than the warning
	 * default: 500 against 2000, and 2000 against 5000.
	 */
	public static final long DEFAULT_CLIENT_ALERT_THRESHOLD = 500;

	public static final long DEFAULT_CLIENT_WARNING_THRESHOLD = 2000;

	/**
	 * "UTF8" is an alias that Java charset lookup accepts for UTF-8.
	 */
	public static final String DEFAULT_ENCODING = "UTF8";

	public static final String DEFAULT_ENCRYPTOR_KEY = "<ENCRYPTOR_KEY>";

	public static final String DEFAULT_SERVER_HOST = "203.0.113.10";

	public static final int DEFAULT_SERVER_PORT = 5500;

	public static final long DEFAULT_SUBWHOLESALER_ALERT_THRESHOLD = 2000;

	public static final long DEFAULT_SUBWHOLESALER_WARNING_THRESHOLD = 5000;

	public static final String FTP_SERVER_HOST = "203.0.113.20";

	public static final String FTP_SERVER_PASSWORD = "<FTP_SERVER_PASSWORD>";

	public static final int FTP_SERVER_PORT = 50000;

	public static final String FTP_SERVER_USERNAME = "android";

	public static final String LOGS_SUBMITION_AUTOMATIC_UPLOAD = "ar.com.ralronia.virtualcomper.mobile.android.salesman.logsSubmitionAutomaticUpload";

	public static final String LOGS_SUBMITION_REMEMBER_SELECTION = "ar.com.ralronia.virtualcomper.mobile.android.salesman.logsSubmitionRememberSelection";

	public static final int MESSAGE_HEADER_LENGTH = 8;


	public static final String PENALIZATION_DATE = "ar.com.ralronia.virtualcomper.mobile.android.salesman.penalizationDate";

	public static final String POS_CLIENT_NUMBER = "{CLIENT_NUMBER}";

	/**
	 * Both placeholders are constants, so the whole value is one constant ending
	 * ?terminal={TERMINAL_NUMBER}&comercio={CLIENT_NUMBER}. The forward use of POS_TERMINAL_NUMBER
	 * compiles because it is qualified by the interface name.
	 */
	public static final String POS_PASSWORD_CALCULATION_URL = "http://sales-backend.example/calculo_password_pos.php?terminal=" + ApplicationPreferences.POS_TERMINAL_NUMBER + "&comercio=" + POS_CLIENT_NUMBER;

	public static final String POS_TERMINAL_NUMBER = "{TERMINAL_NUMBER}";

	public static final String SUBWHOLESALER_ALERT_THRESHOLD = "ar.com.ralronia.virtualcomper.mobile.android.salesman.subWholeSalerAlertThreshold";

	public static final String SUBWHOLESALER_WARNING_THRESHOLD = "ar.com.ralronia.virtualcomper.mobile.android.salesman.subWholeSalerWarningThreshold";

	public static final String TWO_DAYS_REPORT_WARNING = "ar.com.ralronia.virtualcomper.mobile.android.salesman.twoDaysReportWarningDismissed";

	/**
	 * Evaluates to 300000, which is five minutes when read as milliseconds.
	 */
	public static final int USER_PENALIZATION_INTERVAL = 5 * 60 * 1000;
}
