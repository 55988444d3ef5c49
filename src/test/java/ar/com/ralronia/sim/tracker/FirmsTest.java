/*
 * Drives the firm features end to end against SalesServer after a real login. It covers searching
 * through the main-menu dialog, opening a firm from the result list, and assigning and freeing
 * batches through the input dialog. It also covers up navigation, opening the client-creation page
 * and the error shown when the server is down. Helpers fill dialogs by view id, and assertions
 * read screen, message and dialog text.
 */
package ar.com.ralronia.sim.tracker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;

import ar.com.ralronia.sim.salesman.common.ApplicationErrorType;
import ar.com.ralronia.sim.tracker.activities.FirmDetailsActivity;
import ar.com.ralronia.sim.tracker.activities.FirmListActivity;
import ar.com.ralronia.sim.tracker.activities.MainMenuActivity;
import ar.com.ralronia.sim.tracker.support.view.MenuOperationType;

import org.junit.Test;

public class FirmsTest extends AppTestBase {

	/**
	 * The checkbox decides whether firms that already hold a batch are included, as
	 * alreadyVisitedFirmsOnlyWhenTicked shows.
	 */
	private static void search(MainMenuActivity menu, String term, boolean alreadyVisited) {
		menuItem(menu, MenuOperationType.MAIN_MENU_SEARCH_CLIENT);
		dialogInput(R.id.dialog_user_input_edittext, term);
		((CompoundButton) dialog().findViewById(R.id.dialog_user_input_checkbox)).setChecked(alreadyVisited);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
	}

	private static FirmDetailsActivity openFirm(FirmListActivity list, int position) {
		ListView listView = (ListView) list.findViewById(R.id.firm_list);
		// The position doubles as the row id, and next checks that the details screen is the
		// activity started.
		listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
		return next(list, FirmDetailsActivity.class);
	}

	private static void batchInput(String batch) {
		dialogInput(R.id.dialog_user_input_edittext, batch);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void searchListsMatchingFirms() {
		MainMenuActivity menu = login();
		search(menu, "SOL", false);
		String list = screen(next(menu, FirmListActivity.class));
		// The search term in capitals still finds both matching firms, and each list row shows the
		// address and location joined by a comma.
		assertTrue(list.contains("Kiosco El Sol\nAv. Rivadavia 1234, Caballito\n"));
		assertTrue(list.contains("Drugstore Sol y Luna\nCorrientes 500, Almagro\n"));
		assertFalse(list.contains("Norte"));

		search(menu, "Palermo", false);
		assertTrue(message(menu).contains(string(R.string.firm_search_result_empty)));
		// An empty result shows a message on the menu and starts no activity.
		assertNull(shadowOf(menu).getNextStartedActivity());
		search(menu, "", false);
		assertTrue(message(menu).contains(string(R.string.invalid_input_error)));
		// Only two requests reach the server because the empty term is rejected before any call is
		// made.
		assertEquals(2, salesServer.getRequestCount());
	}

	@Test
	public void assignsBatchToTheTappedFirm() {
		MainMenuActivity menu = login();
		search(menu, "belgrano", false);
		FirmDetailsActivity details = openFirm(next(menu, FirmListActivity.class), 0);
		assertTrue(screen(details).contains("Librer\u00eda Norte\nCabildo 2000\nBelgrano\n"));

		click(details, R.id.batch_assignation_button);
		batchInput("L-100");
		assertTrue(dialogText().contains("Lote L-100 asignado"));
		// The server records the batch against the tapped firm's id; assigning the same batch
		// again is refused with the server's message.
		assertEquals("13", salesServer.getBatchFirm("L-100"));

		click(details, R.id.batch_assignation_button);
		batchInput("L-100");
		assertTrue(message(details).contains("El lote L-100 ya est\u00e1 asignado."));
	}

	@Test
	public void freesBatchFromMainMenu() throws Exception {
		MainMenuActivity menu = login();
		// Assigns through the service directly so the test starts with a batch already held by a
		// firm.
		SimTracker.getInstance().getService().assignBatch("L-200", 11L);
		menuItem(menu, MenuOperationType.MAIN_MENU_REMOVE_BATCH);
		batchInput("L-200");
		assertTrue(dialogText().contains("Lote L-200 liberado"));
		assertNull(salesServer.getBatchFirm("L-200"));

		menuItem(menu, MenuOperationType.MAIN_MENU_REMOVE_BATCH);
		batchInput("L-200");
		assertTrue(message(menu).contains("El lote L-200 no est\u00e1 asignado."));
	}

	@Test
	public void alreadyVisitedFirmsOnlyWhenTicked() throws Exception {
		MainMenuActivity menu = login();
		SimTracker.getInstance().getService().assignBatch("L-300", 11L);
		search(menu, "sol", false);
		String list = screen(next(menu, FirmListActivity.class));
		// A firm holding a batch drops out of a search made without the checkbox ticked.
		assertFalse(list.contains("Kiosco El Sol"));
		assertTrue(list.contains("Drugstore Sol y Luna"));
		search(menu, "sol", true);
		assertTrue(screen(next(menu, FirmListActivity.class)).contains("Kiosco El Sol"));
	}

	@Test
	public void upGoesToTheFirmListThenCloses() {
		MainMenuActivity menu = login();
		search(menu, "sol", false);
		FirmListActivity list = next(menu, FirmListActivity.class);
		FirmDetailsActivity details = openFirm(list, 1);
		shadowOf(details).clickMenuItem(android.R.id.home);
		// Up from the details screen starts the list activity and finishes the details screen; up
		// from the list only finishes it.
		assertEquals(FirmListActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		assertTrue(details.isFinishing());
		shadowOf(list).clickMenuItem(android.R.id.home);
		assertTrue(list.isFinishing());
	}

	@Test
	public void newClientOpensItsPage() {
		MainMenuActivity menu = login();
		menuItem(menu, MenuOperationType.MAIN_MENU_CLIENT_CREATION);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(string(R.string.client_creation_url), intent.getDataString());
	}

	@Test
	public void serverDownShowsConnectionError() {
		MainMenuActivity menu = login();
		// With SalesServer stopped, the proxy port refuses connections, so the search ends as
		// INTERNET_PROBLEM_ERROR.
		salesServer.stop();
		search(menu, "sol", false);
		assertTrue(message(menu).contains(ApplicationErrorType.getDescription(ApplicationErrorType.INTERNET_PROBLEM_ERROR)));
	}
}
