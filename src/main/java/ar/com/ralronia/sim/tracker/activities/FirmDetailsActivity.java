/*
 * Shows one firm, received as a JSON string in an intent extra, and lets the user assign a SIM
 * batch to it. onCreate decodes the firm into selectedFirm and fills the three text views. A click
 * on the assignation button opens an input dialog. Accepting it with non-empty text runs a
 * BatchAssignationTask with that text and the firm's id. When the task finishes,
 * consumeTaskResults shows a confirmation dialog if the response reports success. The Up button
 * returns to the parent screen through NavUtils.
 */
package ar.com.ralronia.sim.tracker.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;

import ar.com.ralronia.sim.salesman.model.Firm;
import ar.com.ralronia.sim.salesman.service.http.message.HttpOperationResultType;
import ar.com.ralronia.sim.salesman.service.http.message.response.HttpResponse;
import ar.com.ralronia.sim.tracker.R;
import ar.com.ralronia.sim.tracker.support.view.DialogUtils;
import ar.com.ralronia.sim.tracker.task.BatchAssignationTask;
import ar.com.ralronia.sim.tracker.task.VirtualComperAsyncTask;

import com.actionbarsherlock.view.MenuItem;
import com.google.gson.Gson;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;
import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.TextView;

public class FirmDetailsActivity extends VirtualComperAsyncTaskActivity implements View.OnClickListener
{

	private TextView firmNameTV;
	
	private TextView firmAddressTV;
	
	private TextView firmLocationTV;
	
	private Button batchAssignationButton;
	
	/**
	 * Decoded from the intent in onCreate and read later by the dialog's positive listener for its
	 * id; it stays null when the extra is missing or decoding throws.
	 */
	private Firm selectedFirm;
	
	/**
	 * Extra key that FirmListActivity fills with Gson.toJson of the tapped firm, so the value is
	 * expected to be a JSON string.
	 */
	public static final String SELECTED_FIRM = "ar.com.ralronia.virtualcomper.mobile.android.salesman.selectedFirm";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firm_details);
		setDefaultActivityView(findViewById(R.id.firm_details_view));
		setRobotoFont();
        
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        firmNameTV = (TextView)findViewById(R.id.firm_details_firmname);
        
        firmAddressTV = (TextView)findViewById(R.id.firm_details_address);
        
        firmLocationTV = (TextView)findViewById(R.id.firm_details_location);
        
        batchAssignationButton = (Button)findViewById(R.id.batch_assignation_button);
        
        batchAssignationButton.setOnClickListener(this);
        
        // Both checks are needed because getExtras returns null when no extras were put; without
        // the key the text views keep their layout content.
        if(getIntent() != null && getIntent().getExtras() != null)
        {
        	if(getIntent().getExtras().containsKey(SELECTED_FIRM))
        	{
        		try
				{
					Gson gson = new Gson();
					// The extra is cast to String because it was written as JSON text; any
					// exception from decoding or from the setters below is caught and ignored,
					// leaving the views unfilled.
					selectedFirm = gson.fromJson((String)getIntent().getExtras().get(SELECTED_FIRM), Firm.class);
					
					firmNameTV.setText(selectedFirm.getFirmName());
					firmAddressTV.setText(selectedFirm.getAddress());
					firmLocationTV.setText(selectedFirm.getLocation());
					
				}
				catch (Exception e)
				{
					//TODO: Handle exception
				}
        	}
        }
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean resultExecuted = false;
		
		switch (item.getItemId())
		{
			case android.R.id.home:
				// This ID represents the Home or Up button. In the case of this
	            // activity, the Up button is shown. Use NavUtils to allow users
	            // to navigate up one level in the application structure.
	            NavUtils.navigateUpFromSameTask(this);
	            resultExecuted = true;
			break;

			default:
				// Any other menu item is left to the base class, and its answer becomes the return
				// value.
				resultExecuted = super.onOptionsItemSelected(item);
		}
		
		
		return resultExecuted;
	}
	
	
	@Override
	protected void consumeTaskResults(VirtualComperAsyncTask task)
	{
		// Runs before any type check, so it happens for every finished task, including ones this
		// method does not otherwise handle.
		showProgress(false);
		
		// A different task type, or a result map without the assignation key, leads to no dialog
		// at all.
		if(task instanceof BatchAssignationTask && task.getResults().containsKey(BatchAssignationTask.RESULT_KEY_ASSIGNATION_RESULT))
		{
			
			HttpResponse httpResponse = (HttpResponse)task.getResults().get(BatchAssignationTask.RESULT_KEY_ASSIGNATION_RESULT);
			
			// The result string is compared ignoring case with the SUCCESSFUL constant; any other
			// result shows nothing here.
			if(httpResponse.getOperationResult().equalsIgnoreCase(HttpOperationResultType.SUCCESSFUL))
			{
				// indicar al usuario que la operación fue exitosa
				DialogUtils.showAlertDialog(this, MessageFormat.format(getString(R.string.assignation_result_dialog_title), ((BatchAssignationTask)task).getSimBatch()), getString(R.string.assignation_result_dialog_text), getString(R.string.general_accept));	
			}
		}

	}


	@Override
	public void onClick(View v)
	{
		// A fresh input view is inflated on each click, so every dialog has its own EditText,
		// which the positive listener captures as final.
		final View view = getLayoutInflater().inflate(R.layout.dialog_user_input);
		final EditText input = (EditText)view.findViewById(R.id.dialog_user_input_edittext);
		input.setHint(getString(R.string.batch_number_input_hint));
		DialogInterface.OnClickListener positiveListener = null;
		DialogInterface.OnClickListener negativeListener = null;
		String dialogTitle = null;
		String dialogText = null;
		
		// The dialog below is shown for any clicked view; only this branch fills in its listeners,
		// title and text.
		if(v == batchAssignationButton)
		{
			
			positiveListener = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					String userInput = input.getText().toString();
					
					// StringUtils.isEmpty is true only for null or "", so input such as " " passes
					// and is sent as the batch number.
					if(StringUtils.isEmpty(userInput))
					{
						showErrorMessage(R.string.invalid_input_error);
					}
					else
					{
						// The task gets the typed batch text and the selected firm's id; its
						// outcome comes back through consumeTaskResults.
						executeTask(new BatchAssignationTask(FirmDetailsActivity.this, userInput, selectedFirm.getId()));	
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
			
			dialogTitle = getString(R.string.batch_assignation_dialog_title);
			dialogText = getString(R.string.batch_assignation_dialog_text);
			
		}
		
		// The accept and cancel labels are paired with the positive and negative listeners built
		// above.
		DialogUtils.showCustomViewDialog(this, dialogTitle, dialogText, view, true, getString(R.string.general_accept), getString(R.string.general_cancel), positiveListener, negativeListener);
		
	}
	
}
