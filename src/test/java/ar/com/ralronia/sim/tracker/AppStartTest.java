/*
 * Checks that the app launches on the login screen and that the main menu shows all four entries
 * with their names and descriptions. The class does not extend AppTestBase, so no servers are
 * started; it only borrows that class's static helpers. The checks read the screen as text, so
 * they depend on the order of the visible views.
 */
package ar.com.ralronia.sim.tracker;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import ar.com.ralronia.sim.tracker.activities.MainMenuActivity;
import ar.com.ralronia.sim.tracker.activities.UserLoginActivity;
import ar.com.ralronia.sim.tracker.support.view.MenuOperationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startsOnLoginScreenWithItsFields() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The package's launcher intent must resolve to the login activity.
		assertEquals(UserLoginActivity.class.getName(), launcher.getComponent().getClassName());
		UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class, launcher).setup().get();
		assertSame(activity.getApplication(), SimTracker.getInstance());
		// startsWith pins the order of the username, password, remember box and sign-in button,
		// one per line; empty fields read as their hints.
		assertTrue(AppTestBase.screen(activity).startsWith("Usuario\nContrase\u00f1a\nRecordar usuario y contrase\u00f1a\nIngresar\n"));
	}

	@Test
	public void mainMenuListsItsItems() {
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		assertEquals(4, ((ListView) activity.findViewById(R.id.main_menu_list)).getAdapter().getCount());
		String screen = AppTestBase.screen(activity);
		for (MenuOperationType item : new MenuOperationType[] { MenuOperationType.MAIN_MENU_SEARCH_CLIENT,
				MenuOperationType.MAIN_MENU_REMOVE_BATCH, MenuOperationType.MAIN_MENU_SETTINGS,
				MenuOperationType.MAIN_MENU_CLIENT_CREATION }) {
			assertTrue(screen.contains(AppTestBase.string(item.getNameResource()) + "\n"
					+ AppTestBase.string(item.getDescriptionResource()) + "\n"));
		}
	}
}
