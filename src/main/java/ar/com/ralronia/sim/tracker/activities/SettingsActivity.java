/*
 * Shows the server host and port currently held by the SimTracker instance, checks the edited
 * values when the save button is clicked, and passes them to setServerHost and setServerPort.
 */
package ar.com.ralronia.sim.tracker.activities;

import android.os.Bundle;
import android.view.View;

import ar.com.ralronia.sim.tracker.R;
import ar.com.ralronia.sim.tracker.SimTracker;

import org.apache.commons.lang.StringUtils;
import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.EditText;

/**
 * Target of the settings entry that MainMenuActivity starts with an Intent: the server's host and
 * port, saved in the application preferences.
 */
public class SettingsActivity extends VirtualComperActivity implements View.OnClickListener
{

	private EditText serverHostET;

	private EditText serverPortET;

	private Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setRobotoFont();

		serverHostET = (EditText)findViewById(R.id.settings_server_host);
		serverPortET = (EditText)findViewById(R.id.settings_server_port);
		saveButton = (Button)findViewById(R.id.settings_save_button);
		saveButton.setOnClickListener(this);

		serverHostET.setText(SimTracker.getInstance().getServerHost());
		// The port is stored as a number, so it is turned into text for the field.
		serverPortET.setText(String.valueOf(SimTracker.getInstance().getServerPort()));
	}

	@Override
	public void onClick(View v)
	{
		String serverHost = serverHostET.getText().toString();
		String serverPort = serverPortET.getText().toString();

		// In commons-lang 2, isNumeric("") returns true, so the empty check is needed. isNumeric
		// also accepts only digits, which rejects "-1", "80.0" and " 80".
		if (StringUtils.isEmpty(serverHost) || StringUtils.isEmpty(serverPort) || !StringUtils.isNumeric(serverPort))
		{
			showErrorMessage(R.string.invalid_input_error);
		}
		else
		{
			setServerHost(serverHost);
			// Digits alone do not ensure a fit: a value such as "99999999999999999999" passes the
			// check above but makes Long.valueOf throw NumberFormatException.
			setServerPort(Long.valueOf(serverPort));
			showSuccessfulMessage(R.string.settings_saved);
		}
	}

}
