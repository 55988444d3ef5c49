/*
 * Base for the app's activities: it wraps one private SharedPreferences file, opened lazily on
 * first use, behind typed getters and setters for credentials, thresholds, log-upload choices,
 * server address, penalization date and per-firm list versions. Absent keys read as an empty
 * string, false, null or a default threshold. Dates are stored as strings written and parsed with
 * FormatUtils' trace number format. It also shows Crouton notifications in alert, info and confirm
 * styles and cancels them on destroy, adds a right-slide exit animation, and applies the Roboto
 * font on older Android versions.
 */
package ar.com.ralronia.sim.tracker.activities;

import android.os.Build;
import android.view.ViewGroup;

import ar.com.ralronia.sim.salesman.model.FirmType;
import ar.com.ralronia.sim.salesman.service.store.ApplicationStoreKeys;
import ar.com.ralronia.sim.salesman.support.config.ApplicationPreferences;
import ar.com.ralronia.sim.tracker.R;
import ar.com.ralronia.sim.tracker.support.util.FontUtils;
import ar.com.ralronia.sim.tracker.support.util.FormatUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.holoeverywhere.app.Activity;
import org.holoeverywhere.preference.SharedPreferences;

/**
 * Abstract class which represents any application activity.<br/>
 * Inherits Activity (HoloEverywhere version)
 * 
 */
public abstract class VirtualComperActivity extends Activity {

	// Shared preferences
	private SharedPreferences applicationPreferences;

	/*
	 * Application preferences accessor methods.
	 */

	private void initializeSharedPreferences() {
		// Every accessor calls this first, so the preferences file is opened once per activity
		// instance, on first use rather than in onCreate.
		if (applicationPreferences == null)
			applicationPreferences = getSharedPreferences(
					ApplicationPreferences.APPLICATION_PREFERENCES_FILENAME,
					MODE_PRIVATE);
	}

	private String getStringPreferenceField(String field) {
		initializeSharedPreferences();
		// The contains check makes an absent key read as an empty string, which the login screen
		// treats like a never-saved value.
		return applicationPreferences.contains(field) ? applicationPreferences
				.getString(field, "") : "";
	}

	private Long getLongPreferenceField(String field){
		initializeSharedPreferences();
		// An absent key gives null rather than 0, which lets the threshold getters tell a key that
		// was never set from a stored 0 and substitute the defaults.
		return applicationPreferences.contains(field) ? applicationPreferences.getLong(field, 0) : null;
	}
	
	private boolean getBooleanPreferenceField(String field) {
		initializeSharedPreferences();
		return applicationPreferences.contains(field) ? applicationPreferences
				.getBoolean(field, false) : false;
	}

	private Date getDatePreferenceField(String field) {
		initializeSharedPreferences();
		// An absent key, an empty string or any parse failure all yield null, so callers see a
		// malformed date the same as a missing one.
		if (applicationPreferences.contains(field)) {
			String dateString = applicationPreferences.getString(field, "");
			if (StringUtils.isNotEmpty(dateString)) {
				try {
					return FormatUtils.getTraceNumberFormat().parse(dateString);
				} catch (Exception e) {
					return null;
				}
			}
		}
		return null;
	}

	private void setPreferenceField(String field, String value) {
		initializeSharedPreferences();
		SharedPreferences.Editor editor = applicationPreferences.edit();
		editor.putString(field, value);
		// Each setter commits its own editor, so every call saves exactly one key.
		editor.commit();
	}
	
	private void setPreferenceField(String field, Long value){
		initializeSharedPreferences();
		SharedPreferences.Editor editor = applicationPreferences.edit();
		// putLong takes a primitive long, so the Long value must be non-null or unboxing throws.
		editor.putLong(field, value);
		editor.commit();
	}
	
	private void setPreferenceField(String field, boolean value) {
		initializeSharedPreferences();
		SharedPreferences.Editor editor = applicationPreferences.edit();
		editor.putBoolean(field, value);
		editor.commit();
	}

	private void setPreferenceField(String field, Date value) {
		initializeSharedPreferences();
		SharedPreferences.Editor editor = applicationPreferences.edit();
		// Dates go through the same formatter that getDatePreferenceField parses with, so a date
		// saved here can be read back by that getter.
		editor.putString(field, FormatUtils.getTraceNumberFormat()
				.format(value));
		editor.commit();
	}

	/*
	 * Specific application preferences getters and setters.
	 */

	protected String getUsername() {
		return getStringPreferenceField(ApplicationPreferences.AUTH_USERNAME);
	}

	protected void setUsername(String username) {
		setPreferenceField(ApplicationPreferences.AUTH_USERNAME, username);
	}

	protected String getPassword() {
		// Holds the password as typed, since the login screen stores the field text and not the
		// hash.
		return getStringPreferenceField(ApplicationPreferences.AUTH_PASSWORD);
	}
	
	protected void setPassword(String password) {
		setPreferenceField(ApplicationPreferences.AUTH_PASSWORD, password);
	}
	
	protected void setClientWarningThreshold(Long clientWarningThreshold) {
		setPreferenceField(ApplicationPreferences.CLIENT_WARNING_THRESHOLD, clientWarningThreshold);
	}
	
	protected Long getClientWarningThreshold(){
		Long threshold = getLongPreferenceField(ApplicationPreferences.CLIENT_WARNING_THRESHOLD);
		// A stored value wins even when it is 0; only a missing key falls back to
		// DEFAULT_CLIENT_WARNING_THRESHOLD, and the other three threshold getters follow the same
		// rule.
		return threshold != null? threshold : ApplicationPreferences.DEFAULT_CLIENT_WARNING_THRESHOLD;
	}
	
	protected void setClientAlertThreshold(Long clientAlertThreshold) {
		setPreferenceField(ApplicationPreferences.CLIENT_ALERT_THRESHOLD, clientAlertThreshold);
	}
	
	protected Long getClientAlertThreshold(){
		Long threshold = getLongPreferenceField(ApplicationPreferences.CLIENT_ALERT_THRESHOLD);
		return threshold != null? threshold : ApplicationPreferences.DEFAULT_CLIENT_ALERT_THRESHOLD;
	}
	
	protected void setSubWholeSalerWarningThreshold(Long subWholeSalerWarningThreshold) {
		setPreferenceField(ApplicationPreferences.SUBWHOLESALER_WARNING_THRESHOLD, subWholeSalerWarningThreshold);
	}
	
	protected Long getSubWholeSalerWarningThreshold(){
		Long threshold = getLongPreferenceField(ApplicationPreferences.SUBWHOLESALER_WARNING_THRESHOLD);
		return threshold != null? threshold : ApplicationPreferences.DEFAULT_SUBWHOLESALER_WARNING_THRESHOLD;
	}
	
	protected void setSubWholeSalerAlertThreshold(Long subWholeSalerAlertThreshold) {
		setPreferenceField(ApplicationPreferences.SUBWHOLESALER_ALERT_THRESHOLD, subWholeSalerAlertThreshold);
	}
	
	protected Long getSubWholeSalerAlertThreshold(){
		Long threshold = getLongPreferenceField(ApplicationPreferences.SUBWHOLESALER_ALERT_THRESHOLD);
		return threshold != null? threshold : ApplicationPreferences.DEFAULT_SUBWHOLESALER_ALERT_THRESHOLD;
	}
	
	protected boolean isRememberCredentials(){
		return getBooleanPreferenceField(ApplicationPreferences.AUTH_REMEMBER_CREDENTIALS);
	}
	
	protected void setRememberCredentials(boolean rememberCredentials){
		setPreferenceField(ApplicationPreferences.AUTH_REMEMBER_CREDENTIALS, rememberCredentials);
	}

	protected boolean isLogsSubmitionRememberSelection(){
		return getBooleanPreferenceField(ApplicationPreferences.LOGS_SUBMITION_REMEMBER_SELECTION);
	}
	
	protected void setLogsSubmitionRememberSelection(boolean rememberSelection){
		setPreferenceField(ApplicationPreferences.LOGS_SUBMITION_REMEMBER_SELECTION, rememberSelection);
	}
	
	protected boolean isLogsSubmitionAutomaticUpload(){
		return getBooleanPreferenceField(ApplicationPreferences.LOGS_SUBMITION_AUTOMATIC_UPLOAD);
	}
	
	protected void setLogsSubmitionAutomaticUpload(boolean automaticUpload){
		setPreferenceField(ApplicationPreferences.LOGS_SUBMITION_AUTOMATIC_UPLOAD, automaticUpload);
	}
	
	protected boolean isTwoDaysReportWarningDismissed() {
		return getBooleanPreferenceField(ApplicationPreferences.TWO_DAYS_REPORT_WARNING);
	}
	
	protected void setTwoDaysReportWarningDismissed(boolean warningDismissed) {
		setPreferenceField(ApplicationPreferences.TWO_DAYS_REPORT_WARNING, warningDismissed);
	}

	protected void setServerHost(String serverHost) {
		// Server host and port share this preferences file but use keys from ApplicationStoreKeys
		// rather than ApplicationPreferences.
		setPreferenceField(ApplicationStoreKeys.SERVER_HOST, serverHost);
	}

	protected void setServerPort(Long serverPort) {
		setPreferenceField(ApplicationStoreKeys.SERVER_PORT, serverPort);
	}

	protected void setPenalizationDate(Date penalizationDate) {
		setPreferenceField(ApplicationPreferences.PENALIZATION_DATE, penalizationDate);
	}

	/**
	 * Null unless a penalization was recorded; the async-task subclass sets it after three
	 * penalized failures, and the login screen passes it to its login task.
	 */
	protected Date getPenalizationDate() {
		return getDatePreferenceField(ApplicationPreferences.PENALIZATION_DATE);
	}
	
	protected void setFirmListVersion(FirmType firmType, Long responsableId, Date version) {
		// The key is the firm type's string form, a dot and the id, so id 42 gives "<firmType>.42"
		// and each type and id pair keeps its own version date; responsableId must be non-null.
		setPreferenceField(firmType + "."+ responsableId.longValue(), version);
	}
	
	protected Date getFirmListVersion(FirmType firmType, Long responsableId) {
		return getDatePreferenceField(firmType + "."+ responsableId.longValue());
	}

	/*
	 * Notification methods.
	 */

	private void showNotification(int stringResource, Style style) {
		Crouton.makeText(this, stringResource, style).show();
	}
	
	private void showNotification(String message, Style style) {
		Crouton.makeText(this, message, style).show();
	}
	
	protected void showErrorMessage(int stringResource) {
		showNotification(stringResource, Style.ALERT);
	}
	
	protected void showErrorMessage(String message) {
		showNotification(message, Style.ALERT);
	}
	
	protected void showWarningMessage(int stringResource) {
		showNotification(stringResource, Style.INFO);
	}

	protected void showSuccessfulMessage(int stringResource) {
		showNotification(stringResource, Style.CONFIRM);
	}

	/*
	 * Overriden methods.
	 */

	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy clears the Crouton notifications still queued or
		// showing, so none stays pending for this activity.
		Crouton.cancelAllCroutons();
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		super.finish();
		// The main menu and login screens are excluded, and the login screen sets its own
		// slide-left pair when it moves on.
		if (!(this instanceof MainMenuActivity) && !(this instanceof UserLoginActivity))
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);    
	}
	
	protected void setRobotoFont(){
		// Only below Honeycomb (API 11) is the font applied, over the whole window's decor view;
		// on newer versions this does nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ViewGroup godfatherView = (ViewGroup) getWindow().getDecorView();
			FontUtils.setRobotoFont(this, godfatherView);
		}
	}
}
