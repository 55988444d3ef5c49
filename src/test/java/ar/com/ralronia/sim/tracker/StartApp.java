/*
 * Runs the app once as a walkthrough rather than a check: it has no asserts of its own and fails
 * only if a step or helper throws. Each step goes through the AppTestBase helpers in the order the
 * screens appear, and the two dialog texts printed at the end show the sales server's answers to
 * assigning and then freeing batch L-1.
 */
package ar.com.ralronia.sim.tracker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import ar.com.ralronia.sim.tracker.activities.FirmListActivity;
import ar.com.ralronia.sim.tracker.activities.MainMenuActivity;
import ar.com.ralronia.sim.tracker.support.view.MenuOperationType;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (the README's start command; surefire's default names leave it out of the test
 * run): Android creates SimTracker and opens the launcher activity that the manifest names, with the
 * stand-in servers running. It prints each screen's texts and saves the login screen under target/,
 * then logs in as the printed user, searches, assigns a batch and frees it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	private static void print(String title, String texts) {
		System.out.println("\n=== " + title + " ===\n" + texts);
	}

	@Test
	public void start() throws Exception {
		System.out.println("Servidor de login: 127.0.0.1:" + loginServer.getPort() + ", usuario " + USER
				+ ", contrase\u00f1a " + PASSWORD + "; servidor de ventas: 127.0.0.1:" + salesServer.getPort()
				+ "; FTP: 127.0.0.1:" + ftpServer.getServerControlPort());
		// The launcher intent comes from the package manager, so the manifest decides which
		// activity opens first; its class is then loaded by name.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// setup() takes the activity through creation, start and resume with the launcher intent.
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class), launcher).setup().get();
		print(activity.getClass().getSimpleName(), screen(activity));

		// Nothing sizes the window in the test, so the view is measured and laid out by hand at
		// 480x800 before drawing into a bitmap of the same size.
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Pantalla guardada en target/start-screen.png");

		MainMenuActivity menu = login();
		print("MainMenuActivity", screen(menu));
		menuItem(menu, MenuOperationType.MAIN_MENU_SEARCH_CLIENT);
		dialogInput(R.id.dialog_user_input_edittext, "sol");
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		FirmListActivity list = next(menu, FirmListActivity.class);
		print("FirmListActivity", screen(list));
		((android.widget.ListView) list.findViewById(R.id.firm_list)).performItemClick(null, 0, 0);
		Activity details = next(list, ar.com.ralronia.sim.tracker.activities.FirmDetailsActivity.class);
		print("FirmDetailsActivity", screen(details));
		// Assigns batch L-1 to that firm through the input dialog.
		click(details, R.id.batch_assignation_button);
		dialogInput(R.id.dialog_user_input_edittext, "L-1");
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		print("Asignaci\u00f3n", dialogText());
		// The release goes through the main menu instance kept from the login, not through the
		// details screen.
		menuItem(menu, MenuOperationType.MAIN_MENU_REMOVE_BATCH);
		dialogInput(R.id.dialog_user_input_edittext, "L-1");
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		print("Liberaci\u00f3n", dialogText());
	}
}
