package ar.com.ralronia.sim.tracker;

import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;

import ar.com.ralronia.sim.tracker.activities.MainMenuActivity;
import ar.com.ralronia.sim.tracker.activities.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startsOnLoginScreen() {
		UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		assertTrue(SimTracker.getInstance() instanceof SimTracker);
		assertNotNull(activity.findViewById(R.id.username));
		assertNotNull(activity.findViewById(R.id.password));
		assertNotNull(activity.findViewById(R.id.sign_in_button));
	}

	@Test
	public void mainMenuListsItems() {
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.main_menu_list);
		assertEquals(4, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("Buscar cliente", ((TextView) row.findViewById(R.id.title)).getText().toString());
	}
}
