/*
 * Application subclass that, on creation, publishes itself as a static singleton, builds the
 * shared SimTrackerService and installs a process-wide crash handler. The service gets the device
 * string and app version computed once at start, an HTTP connector, and a socket connector that
 * rereads host and port from the shared preferences on every send. The crash handler writes a log
 * file into app storage, then passes the exception on to the handler that was installed before it.
 */
package ar.com.ralronia.sim.tracker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import ar.com.ralronia.sim.salesman.common.service.SimTrackerService;
import ar.com.ralronia.sim.salesman.common.service.SimTrackerServiceImpl;
import ar.com.ralronia.sim.salesman.service.connector.ConnectorException;
import ar.com.ralronia.sim.salesman.service.connector.SocketConnector;
import ar.com.ralronia.sim.salesman.service.store.ApplicationStoreKeys;
import ar.com.ralronia.sim.salesman.support.config.ApplicationPreferences;
import ar.com.ralronia.sim.tracker.service.connector.SocketConnectorImpl;
import ar.com.ralronia.sim.tracker.service.http.HttpConnectorImpl;
import ar.com.ralronia.sim.tracker.support.util.FormatUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.holoeverywhere.app.Application;

public class SimTracker extends Application {

	private static final String LOG_TAG = SimTracker.class.getSimpleName();
	
	private static final String DEBUG_DEVICE_INFO = "_AndroidEmulator_AppRunningOnEmulator_0.0.0";
	
	/**
	 * Assigned in onCreate; getInstance returns null until Android has created the application.
	 */
	private static SimTracker instance;

	private SimTrackerService service;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		service = new SimTrackerServiceImpl(
				this.getDeviceInfo(),
				this.getApplicationVersion(),
				new SocketConnector() {
					// Built for each request from the saved settings, so a change holds from the
					// next request on.
					@Override
					public byte[] send(String message) throws ConnectorException {
						return new SocketConnectorImpl(getServerHost(), getServerPort()).send(message);
					}
				},
				new HttpConnectorImpl());
		// Kept before replacing it so the new handler can still hand each crash on to the earlier
		// one.
		final Thread.UncaughtExceptionHandler androidHandler =
	            Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(
				new Thread.UncaughtExceptionHandler() {
					@Override
					public void uncaughtException(Thread thread, Throwable t) {
						// Any failure while writing the log is swallowed so that the earlier
						// handler still runs.
						try {
							t.printStackTrace();
							File dir = getContext().getFilesDir();
							// Falls back to the system data directory when the app files directory
							// is unavailable.
							if (dir == null) {
								dir = Environment.getDataDirectory();
							}
							Date crashDate = new Date();
							// The crash time, formatted by FormatUtils' trace number format,
							// becomes part of the file name.
							String fileExtension = FormatUtils.getTraceNumberFormat().format(
									crashDate);
							FileOutputStream fos = new FileOutputStream(
									new File(
											dir,
											"virtualcomper_crash_log_" + fileExtension + ".txt"));
							PrintWriter pw = new PrintWriter(fos);
							// The user, device, version and time header is written only when a
							// session exists; the stack trace is written either way.
							if (service.getSession() != null) {
								pw.println("USER: " + service.getSession().getUserName());
								pw.println("DEVICE: " + service.getDeviceInfo());
								pw.println("APP VERSION: " + service.getApplicationVersion());
								pw.println("CURRENT DATE: "
										+ FormatUtils.getFullDateFormat().format(crashDate));
							}
							t.printStackTrace(pw);
							pw.flush();
							pw.close();
						} catch (Throwable ex) {}
						androidHandler.uncaughtException(thread, t);
					}
				});
	}

	public static SimTracker getInstance() {
		return instance;
	}

	public Context getContext() {
		return getApplicationContext();
	}
	
	public SimTrackerService getService() {
		return service;
	}

	/**
	 * The server host saved in the settings, or DEFAULT_SERVER_HOST.
	 */
	public String getServerHost() {
		return getSharedPreferences(ApplicationPreferences.APPLICATION_PREFERENCES_FILENAME, MODE_PRIVATE)
				.getString(ApplicationStoreKeys.SERVER_HOST, ApplicationPreferences.DEFAULT_SERVER_HOST);
	}

	/**
	 * The server port saved in the settings, or DEFAULT_SERVER_PORT.
	 */
	public int getServerPort() {
		// Stored as a long in the preferences and narrowed to int by the cast.
		return (int) getSharedPreferences(ApplicationPreferences.APPLICATION_PREFERENCES_FILENAME, MODE_PRIVATE)
				.getLong(ApplicationStoreKeys.SERVER_PORT, ApplicationPreferences.DEFAULT_SERVER_PORT);
	}

	public String getDeviceInfo() {
		String androidId = Settings.Secure.getString(
				getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		StringBuilder builder = new StringBuilder();
		builder.append("android");
		// With an ANDROID_ID, the string is "android" followed by underscore-joined parts:
		// manufacturer and model run together with no separator, then the id, then the release.
		// Without an id, the fixed emulator suffix is appended instead.
		if(StringUtils.isNotEmpty(androidId)) {
			builder.append("_");
			builder.append(Build.MANUFACTURER);
			builder.append(Build.MODEL);
			builder.append("_");
			builder.append(androidId);
			builder.append("_");
			builder.append(Build.VERSION.RELEASE);
		} else {
			builder.append(DEBUG_DEVICE_INFO);
		}
		return builder.toString();
	}

	public Double getApplicationVersion() {
		Double version = 0.0;
		try {
			PackageInfo packageInfo = getContext().getPackageManager().
					getPackageInfo(getContext().getPackageName(), 0);
			// versionName must parse as a double, e.g. "1.5" gives 1.5; only a missing package is
			// caught, which leaves 0.0.
			version = Double.valueOf(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.e(LOG_TAG, "attemptLogin: Error al intentar obtener la versi\u00f3n de la aplicaci\u00f3n", nnfe);
		}
		return version;
	}

}
