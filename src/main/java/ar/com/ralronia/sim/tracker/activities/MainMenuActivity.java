/*
 * Main screen of the app. It builds the list of menu operations from MenuBuilder, shows them
 * through ListMenuAdapter and routes taps to MainMenuOnClickListener. That listener's
 * resolveItemClick either opens settings, shows a client search dialog, shows a batch removal
 * dialog, or opens a URL. The search and removal dialogs start async tasks through executeTask.
 * When those tasks finish, consumeTaskResults opens FirmListActivity with the found firms as JSON,
 * reports an empty search, or confirms a successful removal. The listener and the adapter share
 * the same operations list, so list positions and dialog indexes refer to the same entries.
 */
package ar.com.ralronia.sim.tracker.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ar.com.ralronia.sim.salesman.common.ApplicationException;
import ar.com.ralronia.sim.salesman.service.http.message.HttpOperationResultType;
import ar.com.ralronia.sim.salesman.service.http.message.response.HttpResponse;
import ar.com.ralronia.sim.salesman.service.http.message.response.SearchFirmHttpResponse;
import ar.com.ralronia.sim.tracker.R;
import ar.com.ralronia.sim.tracker.support.adapter.ListMenuAdapter;
import ar.com.ralronia.sim.tracker.support.view.DialogUtils;
import ar.com.ralronia.sim.tracker.support.view.MenuBuilder;
import ar.com.ralronia.sim.tracker.support.view.MenuOperationType;
import ar.com.ralronia.sim.tracker.support.view.MenuType;
import ar.com.ralronia.sim.tracker.task.BatchRemovalTask;
import ar.com.ralronia.sim.tracker.task.FirmLookupTask;
import ar.com.ralronia.sim.tracker.task.VirtualComperAsyncTask;

import com.google.gson.Gson;

import java.text.MessageFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.holoeverywhere.widget.CheckBox;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.ListView;

/**
 * Represents the main menu
 * 
 */
public class MainMenuActivity extends VirtualComperAsyncTaskActivity 
{

	/**
	 * Built in onCreate from the same operation list that the click listener receives.
	 */
	ListMenuAdapter mainMenuAdapter;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		setDefaultActivityView(findViewById(R.id.main_menu_view));
		setRobotoFont();

		List<MenuOperationType> mainMenu = null;

		try
		{
			// If getMenu throws, the stack trace is printed and mainMenu stays null, and that null
			// list is still passed to the adapter and the listener.
			mainMenu = MenuBuilder.getMenu(MenuType.MAIN_MENU);
		}
		catch (ApplicationException ae)
		{
			ae.printStackTrace();
		}

		mainMenuAdapter = new ListMenuAdapter(mainMenu);

		ListView listView = (ListView) findViewById(R.id.main_menu_list);
		listView.setAdapter(mainMenuAdapter);
		// The listener gets the same list as the adapter, so its dialog callback can index
		// operations by position.
		listView.setOnItemClickListener(new MainMenuOnClickListener(this, mainMenu));
	}

	
	@Override
	protected void consumeTaskResults(VirtualComperAsyncTask task)
	{
		// Runs for every finished task, before the type checks below.
		showProgress(false);
		
		if(task instanceof FirmLookupTask && task.getResults().containsKey(FirmLookupTask.RESULT_KEY_SEARCH_RESULTS))
		{
			SearchFirmHttpResponse httpResponse = (SearchFirmHttpResponse)task.getResults().get(FirmLookupTask.RESULT_KEY_SEARCH_RESULTS);

			// A null list and an empty list both end in the empty-result message; only a non-empty
			// list opens the firm list.
			if(httpResponse.getFirmList() != null && !httpResponse.getFirmList().isEmpty())
			{
				Intent intent = new Intent(this, FirmListActivity.class);

				Gson gson = new Gson();
				// The firms are sent as one JSON string under FIRM_LIST, which FirmListActivity
				// decodes with a TypeToken for List<Firm>.
				intent.putExtra(FirmListActivity.FIRM_LIST, gson.toJson(httpResponse.getFirmList()));
				
				startActivity(intent);
				
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
			else
			{
				showErrorMessage(R.string.firm_search_result_empty);
			}
		}
		else if(task instanceof BatchRemovalTask && task.getResults().containsKey(BatchRemovalTask.RESULT_KEY_REMOVAL_RESULT))
		{
			
			// Only a BatchRemovalTask with the removal key reaches here; any other task or missing
			// key shows nothing.
			HttpResponse httpResponse = (HttpResponse)task.getResults().get(BatchRemovalTask.RESULT_KEY_REMOVAL_RESULT);
			
			// Compared ignoring case with SUCCESSFUL; any other result produces no dialog.
			if(httpResponse.getOperationResult().equalsIgnoreCase(HttpOperationResultType.SUCCESSFUL))
			{
				// indicar al usuario que la operación fue exitosa
				DialogUtils.showAlertDialog(this, MessageFormat.format(getString(R.string.removal_result_dialog_title), ((BatchRemovalTask)task).getSimBatch()), getString(R.string.removal_result_dialog_text), getString(R.string.general_accept));	
			}
		}

	}


	/**
	 * The listener for handling menu item click events
	 * 
	 */
	private class MainMenuOnClickListener implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener
	{
		/**
		 * Same list the adapter shows; onClick reads it by the dialog's which value.
		 */
		private List<MenuOperationType> operations;
		
		/**
		 * The main menu activity that starts the new one based on the selected
		 * operation
		 */
		private MainMenuActivity activity;

		public MainMenuOnClickListener(MainMenuActivity activity, List<MenuOperationType> operations)
		{
			this.activity = activity;
			this.operations = operations;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The tapped entry is read from the adapter and cast to MenuOperationType, so the
			// adapter must hold values of that enum.
			resolveItemClick(((MenuOperationType)parent.getAdapter().getItem(position)));
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// which is used directly as a position in operations, so it must be between 0 and
			// operations.size() - 1.
			resolveItemClick(operations.get(which));

		}
		
		
		/**
		 * Lint's CutPasteId warning is silenced because two cases below look up the same EditText
		 * id in separately inflated views.
		 */
		@SuppressLint("CutPasteId")
		private void resolveItemClick(MenuOperationType item)
		{
			// Only the settings case assigns intent; the other cases show a dialog or start their
			// own intent, so the block at the end does nothing for them.
			Intent intent = null;
			// Declared before the switch because every case body shares one scope, and both dialog
			// cases inflate into it.
			View view;
			
			switch (item)
			{
				case MAIN_MENU_SETTINGS:
					intent = new Intent(activity, SettingsActivity.class);
					break;
				
				case MAIN_MENU_SEARCH_CLIENT:
					view = getLayoutInflater().inflate(R.layout.dialog_user_input);
					final EditText input = (EditText)view.findViewById(R.id.dialog_user_input_edittext);
					input.setHint(getString(R.string.client_search_input_hint));
					// The checkbox is made visible only for the search dialog; its checked state
					// is passed to FirmLookupTask as the third argument.
					final CheckBox check = (CheckBox)view.findViewById(R.id.dialog_user_input_checkbox);
					check.setVisibility(View.VISIBLE);
					check.setText(R.string.firm_search_already_visited);
					
					DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							String searchTerm = input.getText().toString();

							// As elsewhere, isEmpty rejects only null and "", so whitespace-only
							// terms are searched.
							if (StringUtils.isEmpty(searchTerm))
							{
								showErrorMessage(R.string.invalid_input_error);
							}
							else
							{
								// The task's results come back through consumeTaskResults under
								// RESULT_KEY_SEARCH_RESULTS.
								activity.executeTask(new FirmLookupTask(activity, searchTerm, check.isChecked()));
							}
						}
					};

					DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					};

					DialogUtils.showCustomViewDialog(	activity, getString(R.string.firm_search_dialog_title), getString(R.string.firm_search_dialog_text), 
														view, true, getString(R.string.general_accept), getString(R.string.general_cancel), 
														positiveListener, negativeListener);
					
					break;
					
				case MAIN_MENU_REMOVE_BATCH:
					// The removal dialog inflates its own input view, so it does not share an
					// EditText with the search dialog.
					view = getLayoutInflater().inflate(R.layout.dialog_user_input);
					final EditText inputET = (EditText)view.findViewById(R.id.dialog_user_input_edittext);
					inputET.setHint(getString(R.string.batch_number_input_hint));
					
					// Reuses the listener variables declared in the search case; this is legal
					// because the switch body is one scope, and each is assigned here before use.
					positiveListener = new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							String userInput = inputET.getText().toString();
							
							if(StringUtils.isEmpty(userInput))
							{
								showErrorMessage(R.string.invalid_input_error);
							}
							else
							{
								// Only the batch text is passed; the confirmation title later
								// reads it back with getSimBatch.
								executeTask(new BatchRemovalTask(MainMenuActivity.this, userInput));	
							}
						}
					};
					
					negativeListener = new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					};
					
					DialogUtils.showCustomViewDialog(MainMenuActivity.this, MainMenuActivity.this.getString(R.string.batch_removal_dialog_title), 
										MainMenuActivity.this.getString(R.string.batch_removal_dialog_text), view, true, 
										MainMenuActivity.this.getString(R.string.general_accept),
										MainMenuActivity.this.getString(R.string.general_cancel), 
										positiveListener, negativeListener);
					
					break;
					
				case MAIN_MENU_CLIENT_CREATION:
					// Opens the URL stored in a string resource with ACTION_VIEW for whichever app
					// handles it; no slide animation is applied on this path.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.client_creation_url))));
					break;
					
				default:
					break;
			}


			// Only the settings entry reaches this block, so only it gets the slide animation.
			if (intent != null)
			{
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}

		}

	}
}
