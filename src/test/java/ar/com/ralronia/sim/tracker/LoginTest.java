/*
 * Drives the login screen end to end under Robolectric against the inherited loopback loginServer.
 * It covers a good login and the session it stores, the block after three wrong passwords, local
 * field checks, remembered credentials, the optional update dialog, a server address changed from
 * settings, and the no-network case. Most cases also read the server's request count, which rises
 * once per accepted connection, to show whether a request actually went out.
 */
package ar.com.ralronia.sim.tracker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import ar.com.ralronia.sim.salesman.common.ApplicationErrorType;
import ar.com.ralronia.sim.salesman.support.model.UserSession;
import ar.com.ralronia.sim.stubs.LoginServer;
import ar.com.ralronia.sim.tracker.activities.MainMenuActivity;
import ar.com.ralronia.sim.tracker.activities.SettingsActivity;
import ar.com.ralronia.sim.tracker.activities.UserLoginActivity;
import ar.com.ralronia.sim.tracker.support.view.MenuOperationType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTestBase {

	private static String field(UserLoginActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Opens a fresh login screen and sets both fields and the remember box without submitting.
	 */
	private static UserLoginActivity fill(String userName, String password, boolean remember) {
		UserLoginActivity activity = launch(UserLoginActivity.class, null);
		type(activity, R.id.username, userName);
		type(activity, R.id.password, password);
		((CompoundButton) activity.findViewById(R.id.remember_credentials)).setChecked(remember);
		return activity;
	}

	@Test
	public void goodLoginOpensMainMenuWithSession() {
		login();
		// The session carries the user id, firm id and role that the server returned for USER,
		// here 7, 3 and VENDEDOR.
		UserSession session = SimTracker.getInstance().getService().getSession();
		assertEquals(Long.valueOf(7), session.getUserId());
		assertEquals(Long.valueOf(3), session.getFirmId());
		assertEquals("VENDEDOR", session.getUserRole());
		assertEquals(1, loginServer.getRequestCount());
	}

	@Test
	public void threeFailedLoginsBlockTheNext() {
		UserLoginActivity activity = fill(USER, "incorrecta1", false);
		for (int i = 0; i < 3; i++) {
			click(activity, R.id.sign_in_button);
			assertTrue(message(activity).contains("Contrase\u00f1a incorrecta."));
		}
		// The fourth attempt is refused with the penalization message while the count stays at 3,
		// so the block is applied by the app before any connection is made.
		click(activity, R.id.sign_in_button);
		assertTrue(message(activity).contains(ApplicationErrorType.getDescription(ApplicationErrorType.PENALIZATION_TIME_ERROR)));
		assertEquals(3, loginServer.getRequestCount());
	}

	@Test
	public void invalidFieldsSendNothing() {
		// The checks run in order: username present, password present, password valid ("corta"
		// fails the last), and each failure stops the send, hence zero requests.
		UserLoginActivity activity = fill("", "", false);
		click(activity, R.id.sign_in_button);
		assertTrue(message(activity).contains(string(R.string.error_username_field_required)));
		type(activity, R.id.username, USER);
		click(activity, R.id.sign_in_button);
		assertTrue(message(activity).contains(string(R.string.error_password_field_required)));
		type(activity, R.id.password, "corta");
		click(activity, R.id.sign_in_button);
		assertTrue(message(activity).contains(string(R.string.error_invalid_password)));
		assertEquals(0, loginServer.getRequestCount());
	}

	@Test
	public void rememberedCredentialsFillTheFields() {
		// With remember on, the next login screen opens prefilled with both values.
		UserLoginActivity activity = fill(USER, PASSWORD, true);
		click(activity, R.id.sign_in_button);
		next(activity, MainMenuActivity.class);
		activity = launch(UserLoginActivity.class, null);
		assertEquals(USER, field(activity, R.id.username));
		assertEquals(PASSWORD, field(activity, R.id.password));

		((CompoundButton) activity.findViewById(R.id.remember_credentials)).setChecked(false);
		// Signing in with the box cleared drops the saved values, so the next screen starts with
		// empty fields.
		click(activity, R.id.sign_in_button);
		next(activity, MainMenuActivity.class);
		activity = launch(UserLoginActivity.class, null);
		assertEquals("", field(activity, R.id.username));
		assertEquals("", field(activity, R.id.password));
	}

	@Test
	public void higherVersionOffersTheUpdate() throws Exception {
		// Swaps in a server that announces version 2.5 as an optional update, registers the same
		// user on it and points the saved settings at its port.
		loginServer.stop();
		loginServer = new LoginServer(2.5, "http://sales-backend.example/app-2.5.apk", false);
		loginServer.addUser(USER, md5(PASSWORD), 7, 3, "Juan", "VENDEDOR");
		saveSettings("127.0.0.1", loginServer.getPort());
		UserLoginActivity activity = fill(USER, PASSWORD, false);
		click(activity, R.id.sign_in_button);
		assertTrue(dialogText().contains("2.5"));
		assertTrue(dialogText().contains(string(R.string.application_update_optional)));
		// Accepting the offer starts an ACTION_VIEW intent for the announced download URL.
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://sales-backend.example/app-2.5.apk", download.getDataString());

		// Declining the same offer on a second login goes on to the main menu.
		click(activity, R.id.sign_in_button);
		answerDialog(DialogInterface.BUTTON_NEGATIVE);
		next(activity, MainMenuActivity.class);
	}

	@Test
	public void savedSettingsHoldFromTheNextLogin() throws Exception {
		MainMenuActivity menu = login();
		menuItem(menu, MenuOperationType.MAIN_MENU_SETTINGS);
		SettingsActivity settings = next(menu, SettingsActivity.class);
		assertEquals("127.0.0.1", ((TextView) settings.findViewById(R.id.settings_server_host)).getText().toString());
		assertEquals(String.valueOf(loginServer.getPort()), ((TextView) settings.findViewById(R.id.settings_server_port)).getText().toString());

		// A second server with its own user record and the SUPERVISOR role; saving "localhost" and
		// its port must send the next login there.
		LoginServer other = new LoginServer(1.0, "", false);
		other.addUser(USER, md5(PASSWORD), 8, 4, "Ana", "SUPERVISOR");
		type(settings, R.id.settings_server_host, "localhost");
		type(settings, R.id.settings_server_port, String.valueOf(other.getPort()));
		click(settings, R.id.settings_save_button);
		assertTrue(message(settings).contains(string(R.string.settings_saved)));
		login();
		other.stop();
		// Each server saw exactly one login: the first went to the original, the one after saving
		// went to the new server, whose role the session now holds.
		assertEquals(1, other.getRequestCount());
		assertEquals(1, loginServer.getRequestCount());
		assertEquals("SUPERVISOR", SimTracker.getInstance().getService().getSession().getUserRole());
	}

	@Test
	public void noNetworkIsReported() {
		// With no active network in Robolectric's ConnectivityManager shadow, the app reports no
		// connection before opening a socket, hence the zero count.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		UserLoginActivity activity = fill(USER, PASSWORD, false);
		click(activity, R.id.sign_in_button);
		assertTrue(message(activity).contains(ApplicationErrorType.getDescription(ApplicationErrorType.NO_INTERNET_CONNECTION)));
		assertEquals(0, loginServer.getRequestCount());
	}
}
