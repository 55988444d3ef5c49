/*
 * Provides shared setup and screen-driving helpers for the app tests. Before each test it makes
 * background tasks run synchronously and starts LoginServer with one user and SalesServer with
 * three firms. It then routes plain HTTP through SalesServer as a proxy, stores LoginServer's
 * address in the app preferences and starts a fake FTP server; after each test it stops them all.
 * The static helpers act as a user would: type, click, idle the main looper, follow started
 * activities and flatten visible views into newline-separated text.
 */
package ar.com.ralronia.sim.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ar.com.ralronia.sim.salesman.service.store.ApplicationStoreKeys;
import ar.com.ralronia.sim.salesman.support.config.ApplicationPreferences;
import ar.com.ralronia.sim.stubs.LoginServer;
import ar.com.ralronia.sim.stubs.SalesServer;
import ar.com.ralronia.sim.tracker.activities.MainMenuActivity;
import ar.com.ralronia.sim.tracker.activities.UserLoginActivity;
import ar.com.ralronia.sim.tracker.activities.VirtualComperAsyncTaskActivity;
import ar.com.ralronia.sim.tracker.support.view.MenuOperationType;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the stand-in servers and the FTP server for each test, points the app's settings and the
 * JVM's HTTP proxy at them, and drives the screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final String USER = "vendedor";
	static final String PASSWORD = "clave1234";

	protected LoginServer loginServer;
	protected SalesServer salesServer;
	protected FakeFtpServer ftpServer;
	protected UnixFakeFileSystem ftpFiles = new UnixFakeFileSystem();

	@Before
	public void startStandIns() throws Exception {
		// Tasks run their background work at once, on the thread that executes them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Sets the private static penalization field of VirtualComperAsyncTaskActivity to 0
		// through reflection; because the field is static, the value persists for later tests in
		// the same class loader.
		Field penalization = VirtualComperAsyncTaskActivity.class.getDeclaredField("penalization");
		penalization.setAccessible(true);
		penalization.setInt(null, 0);

		loginServer = new LoginServer(1.0, "http://sales-backend.example/app.apk", false);
		// The user's password is registered as its MD5 hex, the same form md5 below produces, so
		// logging in with PASSWORD matches.
		loginServer.addUser(USER, md5(PASSWORD), 7, 3, "Juan", "VENDEDOR");
		salesServer = new SalesServer();
		salesServer.addFirm(11, "Kiosco El Sol", "Av. Rivadavia 1234", "Caballito");
		salesServer.addFirm(12, "Drugstore Sol y Luna", "Corrientes 500", "Almagro");
		salesServer.addFirm(13, "Librería Norte", "Cabildo 2000", "Belgrano");
		// With the JVM proxy pointed at SalesServer, each plain-HTTP request made through
		// HttpURLConnection goes to that server whatever its host, so the fixed backend URLs reach
		// it without DNS.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(salesServer.getPort()));
		saveSettings("127.0.0.1", loginServer.getPort());

		// The root directory must exist in the fake file system before uploads can create files in
		// it.
		ftpFiles.add(new DirectoryEntry("/"));
		ftpServer = new FakeFtpServer();
		ftpServer.setServerControlPort(ApplicationPreferences.FTP_SERVER_PORT);
		ftpServer.addUserAccount(new UserAccount("android", "FTP_PASSWORD_PLACEHOLDER", "/"));
		ftpServer.setFileSystem(ftpFiles);
		ftpServer.start();
	}

	@After
	public void stopStandIns() throws Exception {
		// Clears queued croutons so a message left by one test is not read by the next.
		Crouton.cancelAllCroutons();
		loginServer.stop();
		salesServer.stop();
		ftpServer.stop();
	}

	static String md5(String text) throws Exception {
		// Signum 1 keeps the digest positive, and %032x pads with leading zeros, so a digest
		// starting with a zero byte still gives 32 hex digits.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF8"))));
	}

	static void saveSettings(String host, long port) {
		RuntimeEnvironment.getApplication()
				.getSharedPreferences(ApplicationPreferences.APPLICATION_PREFERENCES_FILENAME, 0).edit()
				.putString(ApplicationStoreKeys.SERVER_HOST, host)
				.putLong(ApplicationStoreKeys.SERVER_PORT, port).commit();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	/** Starts the activity that the given one asked for, after checking that it is the expected one. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity consumes the recorded intent, so each started activity can be
		// followed only once; if none was started, the intent is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return launch(expected, intent);
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static String texts(View view) {
		StringBuilder builder = new StringBuilder();
		// Views that are not visible return nothing, children included, so hidden parts of the
		// layout never appear in the text.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// An empty TextView contributes its hint instead, so blank fields read as their hint
			// text.
			builder.append(textView.length() == 0 && textView.getHint() != null ? textView.getHint() : textView.getText()).append('\n');
		}
		// ListViews are walked through their adapter rather than their laid-out children, so every
		// row is included; each row view is built fresh, with no view to reuse.
		if (view instanceof ViewGroup && !(view instanceof ListView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				builder.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				builder.append(texts(list.getAdapter().getView(i, null, list)));
			}
		}
		return builder.toString();
	}

	static String screen(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts on the screen, the message shown on it included, which is then cleared. */
	static String message(Activity activity) {
		// Idling first lets the posted crouton reach the window before the screen is read.
		idle();
		String shown = screen(activity);
		Crouton.cancelAllCroutons();
		return shown;
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String dialogText() {
		return texts(dialog().getWindow().getDecorView());
	}

	static void answerDialog(int which) {
		((org.holoeverywhere.app.AlertDialog) dialog()).getButton(which).performClick();
		idle();
	}

	static void dialogInput(int id, String text) {
		((TextView) dialog().findViewById(id)).setText(text);
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Logs in from the login screen as the stand-in's user and opens the main menu. */
	static MainMenuActivity login() {
		UserLoginActivity activity = launch(UserLoginActivity.class, null);
		type(activity, R.id.username, USER);
		type(activity, R.id.password, PASSWORD);
		click(activity, R.id.sign_in_button);
		return next(activity, MainMenuActivity.class);
	}

	static void menuItem(MainMenuActivity activity, MenuOperationType item) {
		ListView list = (ListView) activity.findViewById(R.id.main_menu_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Compares adapter items by identity with the requested item and clicks each match,
			// passing the position as the id too.
			if (list.getAdapter().getItem(i) == item) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		idle();
	}
}
