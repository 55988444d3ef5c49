/*
 * Covers crash logging and log upload from the login screen. Logs are files in the app's files
 * directory named with a 14-digit timestamp, written when an exception goes uncaught. On launch,
 * the login screen offers to upload them to the fake FTP server, with a box to remember the
 * choice; the options menu uploads them on demand and also shows the version. An upload lands at
 * the FTP root prefixed with the device info and deletes the local file, while a failed one keeps
 * it.
 */
package ar.com.ralronia.sim.tracker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import ar.com.ralronia.sim.salesman.common.ApplicationErrorType;
import ar.com.ralronia.sim.tracker.activities.UserLoginActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.MessageFormat;

import org.junit.Test;
import org.mockftpserver.fake.filesystem.FileEntry;

public class CrashLogTest extends AppTestBase {

	private static File filesDir() {
		return SimTracker.getInstance().getContext().getFilesDir();
	}

	private static File writeLog(String date) throws Exception {
		File log = new File(filesDir(), "virtualcomper_crash_log_" + date + ".txt");
		Files.write(log.toPath(), ("java.lang.RuntimeException: " + date).getBytes(StandardCharsets.UTF_8));
		return log;
	}

	private String uploaded(File log) throws Exception {
		// Looks the file up at the path the upload should use, device info plus underscore plus
		// the local name; null means nothing arrived.
		FileEntry entry = (FileEntry) ftpFiles.getEntry("/" + SimTracker.getInstance().getService().getDeviceInfo() + "_" + log.getName());
		return entry == null ? null : new String(entry.createInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static String crash() throws Exception {
		// Throwing on a separate thread hands the exception to the default uncaught-exception
		// handler without failing the test thread, and join waits for that thread to end before
		// the directory is read.
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("falla de prueba");
		});
		thread.start();
		thread.join();
		File[] logs = filesDir().listFiles();
		// Exactly one file must be present, and deleting it afterwards keeps the next call in the
		// same test from seeing two.
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().matches("virtualcomper_crash_log_\\d{14}\\.txt"));
		String content = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
		logs[0].delete();
		return content;
	}

	private static boolean offered() {
		return dialog() != null && dialog().isShowing()
				&& dialogText().contains(string(R.string.dialog_submit_logs_message));
	}

	private static void answerOffer(int which, boolean remember) {
		((CompoundButton) dialog().findViewById(R.id.dialog_remember_selection_checkbox)).setChecked(remember);
		answerDialog(which);
	}

	@Test
	public void uncaughtExceptionWritesCrashLog() throws Exception {
		String beforeLogin = crash();
		assertTrue(beforeLogin.startsWith("java.lang.IllegalStateException: falla de prueba"));
		login();
		String afterLogin = crash();
		// After login the log opens with a header of user, device, app version and date ahead of
		// the stack trace; before login it starts with the trace itself.
		assertTrue(afterLogin.startsWith("USER: " + USER + "\nDEVICE: android"));
		assertTrue(afterLogin.contains("\nAPP VERSION: 1.0\nCURRENT DATE: "));
		assertTrue(afterLogin.contains("java.lang.IllegalStateException: falla de prueba"));
	}

	@Test
	public void offeredLogsAreUploadedThenRememberedChoiceUploadsAtOnce() throws Exception {
		File first = writeLog("20261201101010");
		File second = writeLog("20261202111111");
		UserLoginActivity activity = launch(UserLoginActivity.class, null);
		assertTrue(offered());
		answerOffer(DialogInterface.BUTTON_POSITIVE, true);
		assertEquals("java.lang.RuntimeException: 20261201101010", uploaded(first));
		assertEquals("java.lang.RuntimeException: 20261202111111", uploaded(second));
		assertFalse(first.exists() || second.exists());
		assertTrue(message(activity).contains(string(R.string.error_logs_submitted_successfully)));

		File third = writeLog("20261203121212");
		launch(UserLoginActivity.class, null);
		// With the positive choice remembered, the next launch uploads at once without showing the
		// offer.
		assertFalse(offered());
		assertNotNull(uploaded(third));
		assertFalse(third.exists());
	}

	@Test
	public void declinedWithRememberStopsOffersUntilReset() throws Exception {
		File log = writeLog("20261201101010");
		launch(UserLoginActivity.class, null);
		answerOffer(DialogInterface.BUTTON_NEGATIVE, true);
		UserLoginActivity activity = launch(UserLoginActivity.class, null);
		assertFalse(offered());
		// Declining keeps the log on disk, and the reset menu item brings the offer back on the
		// next launch.
		assertTrue(log.exists());

		shadowOf(activity).clickMenuItem(R.id.resetLogsSubmitionPreference);
		launch(UserLoginActivity.class, null);
		assertTrue(offered());
	}

	@Test
	public void optionsMenuSubmitsLogsAndShowsVersion() throws Exception {
		UserLoginActivity activity = launch(UserLoginActivity.class, null);
		shadowOf(activity).clickMenuItem(R.id.submitErrorLogs);
		assertTrue(message(activity).contains(string(R.string.no_error_logs_available)));

		File log = writeLog("20261201101010");
		shadowOf(activity).clickMenuItem(R.id.submitErrorLogs);
		assertNotNull(uploaded(log));
		assertFalse(log.exists());

		message(activity);
		// With the FTP server stopped, the upload fails as IO_ERROR and the log stays for a later
		// attempt.
		ftpServer.stop();
		log = writeLog("20261202111111");
		shadowOf(activity).clickMenuItem(R.id.submitErrorLogs);
		assertTrue(message(activity).contains(ApplicationErrorType.getDescription(ApplicationErrorType.IO_ERROR)));
		assertTrue(log.exists());

		shadowOf(activity).clickMenuItem(R.id.about);
		assertTrue(dialogText().contains(MessageFormat.format(string(R.string.about_dialog_message), 1.0)));
	}
}
