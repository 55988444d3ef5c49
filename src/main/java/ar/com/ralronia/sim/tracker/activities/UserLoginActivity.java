/*
 * Drives the sign-in screen: it binds the form, refills remembered credentials, and at start
 * offers or performs the upload of any files found in the app's files directory. A sign-in click
 * validates the fields, hashes the password and hands a UserSession plus the stored penalization
 * date to a UserLoginTask through the parent's executeTask. When a task ends without a failure
 * cause, consumeTaskResults copies the login response into the service session, saves or clears
 * the remembered credentials, and then either shows an update dialog or moves to the main menu.
 * The options menu starts a manual log upload, resets the remembered upload choice, or shows the
 * version.
 */
package ar.com.ralronia.sim.tracker.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import ar.com.ralronia.sim.salesman.service.connector.message.response.LoginResponse;
import ar.com.ralronia.sim.salesman.support.model.UserSession;
import ar.com.ralronia.sim.salesman.support.utils.EncodingUtils;
import ar.com.ralronia.sim.tracker.R;
import ar.com.ralronia.sim.tracker.SimTracker;
import ar.com.ralronia.sim.tracker.support.view.DialogUtils;
import ar.com.ralronia.sim.tracker.task.CrashlogUploaderTask;
import ar.com.ralronia.sim.tracker.task.UserLoginTask;
import ar.com.ralronia.sim.tracker.task.VirtualComperAsyncTask;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.CheckBox;
import org.holoeverywhere.widget.EditText;

/**
 * Activity which represents the default log in screen.<br/>
 * Inherits VirtualComperAsyncTaskActivity
 * 
 */
public class UserLoginActivity extends VirtualComperAsyncTaskActivity implements View.OnClickListener{

	/**
	 * Login form widgets, bound once in onCreate and read again in consumeTaskResults to save what
	 * the user typed.
	 */
	private EditText mUsernameView;
	private EditText mPasswordView;
	private CompoundButton mRememberCredentials;
	private Button mSignInButton;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setDefaultActivityView and every findViewById below, because they look
        // up views in this layout; showProgress later toggles the status and form views bound
        // there.
        setContentView(R.layout.activity_user_login);

		// The default activity layout
		setDefaultActivityView(findViewById(R.id.login_form));
		setRobotoFont();
		
		// Bind views
		mUsernameView = (EditText) findViewById(R.id.username);
		mPasswordView = (EditText) findViewById(R.id.password);
		mRememberCredentials = (CompoundButton) findViewById(R.id.remember_credentials); 
		mSignInButton = (Button) findViewById(R.id.sign_in_button);

		// Set onClick listener
		mSignInButton.setOnClickListener(this);
				
		// Is saved credentials, set them 
		if (isRememberCredentials()) {
			// The stored password is the text as typed, not the hash, so refilling the field lets
			// attemptLogin hash it again the same way.
			mUsernameView.setText(getUsername());
			mPasswordView.setText(getPassword());
			mRememberCredentials.setChecked(true);
		}

		// Check for crash logs
		checkForCrashLogs();
    }

    /**
     * Treats every file in the app's private files directory as a crash log. With files present
     * there are three cases: no remembered choice shows the dialog, a remembered choice with
     * automatic upload starts the upload, and a remembered choice without automatic upload does
     * nothing.
     */
    private void checkForCrashLogs() {
		String path = SimTracker.getInstance().getContext().getFilesDir().toString();
		File f = new File(path);        
		File[] files = f.listFiles();
		if (files.length > 0) {
    		// Show submit logs dialog
			if (!isLogsSubmitionRememberSelection())
				showLogSubmitionDialog(files);
			// Automatically submit logs
			else if (isLogsSubmitionRememberSelection() && isLogsSubmitionAutomaticUpload())
				executeTask(new CrashlogUploaderTask(UserLoginActivity.this, files));
		}
    }
    
    /**
     * Asks whether to send the logs; the checkbox in the inflated layout decides whether the
     * answer is stored, so later starts follow it silently until the menu's reset clears it.
     */
    private void showLogSubmitionDialog(final File[] files) {
    	View view = getLayoutInflater().inflate(R.layout.dialog_remember_selection);
    	final CheckBox ch = (CheckBox) view.findViewById(R.id.dialog_remember_selection_checkbox);
    	DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				if (ch.isChecked()) {
					setLogsSubmitionRememberSelection(true);
					// Remembering "yes" turns on automatic upload, so checkForCrashLogs uploads
					// without asking on later starts.
					setLogsSubmitionAutomaticUpload(true);
				}
				executeTask(new CrashlogUploaderTask(UserLoginActivity.this, files));
    		}
			};
    	DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				if (ch.isChecked()) {
					setLogsSubmitionRememberSelection(true);
					// Remembering "no" keeps automatic upload off, so checkForCrashLogs neither
					// asks nor uploads on later starts.
					setLogsSubmitionAutomaticUpload(false);
				}
    		}
			};
		DialogUtils.showCustomViewDialog(this, getString(R.string.dialog_submit_logs_title),
				getString(R.string.dialog_submit_logs_message),
				view, true, getString(R.string.general_yes),
				getString(R.string.general_no), positiveListener,negativeListener);
    }
    
    /**
     * Hashes the password with MD5 over its bytes in the platform default charset and returns the
     * 16-byte digest as a lowercase hex string; this string, not the typed text, goes into the
     * UserSession.
     */
    private String encodePassword(String password){
		MD5Digest dig = new MD5Digest();
		byte [] passwordBytes = password.getBytes();
		dig.update(passwordBytes, 0, passwordBytes.length);
		byte[] md5 = new byte[dig.getDigestSize()];
		dig.doFinal(md5,0);
		return EncodingUtils.toHex(md5).toLowerCase(Locale.getDefault());
	}
    
    /**
	 * Excecute a login.<br/>
	 */
	public void attemptLogin() {
		mUsernameView.setError(null);
		mPasswordView.setError(null);
		// Each check tests cancel first, so only the first failure is reported and focused; when
		// both fields are empty, only the username error shows.
		boolean cancel = false;
		View focusView = null;

		// Check for a valid username
		String username = mUsernameView.getText().toString();
		
		// Check for a valid password
		String password = mPasswordView.getText().toString();
		
		// Username field is required
		if (!cancel && StringUtils.isEmpty(username)) {
			showErrorMessage(R.string.error_username_field_required);
			focusView = mUsernameView;
			cancel = true;
		}

		// Password field is required
		if (!cancel && StringUtils.isEmpty(password)) {
			showErrorMessage(R.string.error_password_field_required);
			focusView = mPasswordView;
			cancel = true;
		} else if (!cancel && password.length() < 8) {
			// Valid password?
			showErrorMessage(R.string.error_invalid_password);
			// Only length is checked: a 7-character password such as "abcdefg" is rejected here,
			// while any 8-character one goes on to the login task.
			focusView = mPasswordView;
			cancel = true;
		}

		if (cancel) {
			if (focusView != null) {
				// There was an error; don't attempt login and focus the first
				// form field with an error.
				focusView.requestFocus();
			}
		} else {
			// Everything is fine continue with login process
			UserSession session = new UserSession(username, encodePassword(password));
			
			// The penalization date saved by the parent's onTaskFinished after repeated penalized
			// failures travels with the session, and it is null when none is stored; executeTask
			// shows an error instead if an earlier task is still running.
			executeTask(new UserLoginTask(this, session,
					getPenalizationDate()));
		}
	}

	/**
	 * Consume the results of the LoginTask.<br/>
	 * Only if the log in process ended successfully.<br/>
	 *  
	 */
	@Override
	protected void consumeTaskResults(VirtualComperAsyncTask task) {
		if (task instanceof UserLoginTask) {
			// Reached only when the task reported no failure cause, because onTaskFinished handles
			// failures itself; the credentials-validation entry is cast to LoginResponse.
			LoginResponse response = (LoginResponse) task.getResults().get(UserLoginTask.RESULT_KEY_CREDENTIALS_VALIDATION);
			
			// Set the user data in the current session
			SimTracker.getInstance().getService().getSession().setUserRole(response.getUserRole());
			SimTracker.getInstance().getService().getSession().setFirmId(response.getFirmId());
			SimTracker.getInstance().getService().getSession().setUserId(response.getUserId());
			
			// The form fields, not the hashed session, are saved; leaving the box unchecked stores
			// empty strings and turns remembering off, so the next start leaves the form blank.
			if (mRememberCredentials.isChecked()) {
				// Save credentials
				setUsername(mUsernameView.getText().toString());
				setPassword(mPasswordView.getText().toString());
				setRememberCredentials(true);
			} else {
				setUsername("");
				setPassword("");
				setRememberCredentials(false);
			}
				
			// Check for updates
			if (response.getLatestVersion() > SimTracker.getInstance().getService().getApplicationVersion()) {
				showUpdateNotification(SimTracker.getInstance().getService()
						.getApplicationVersion(), response.getLatestVersion(),
						response.getDownloadURL(), response
								.isCompulsoryUpdate());
			} else {
				startActivity(new Intent(this, MainMenuActivity.class));
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
				// The parent's finish adds no exit animation for this class, so the slide-left
				// pair set just above is the one used.
				finish();
			}
		} else {
			// Hide progress UI
			showProgress(false);
			
			// Non-login tasks end here with the form shown again; only a crash log upload gets a
			// success notice.
			if (task instanceof CrashlogUploaderTask)
				showSuccessfulMessage(R.string.error_logs_submitted_successfully);
		}
	}

	/**
	 * Show an update notification.<br/>
	 * The user can cancel the update process, if allowed.
	 * 
	 * @param applicationVersion current application version
	 * @param latestVersion new application version
	 * @param downloadURL URL of the application download
	 * @param compulsoryUpdate is the update compulsory or not
	 */
	private void showUpdateNotification(Double applicationVersion,
			final Double latestVersion, final String downloadURL, boolean compulsoryUpdate) {
		String updateMessage = getString(R.string.application_update_available);
		// Entries 0, 1 and 2 of this array fill placeholders {0}, {1} and {2} of the update
		// message through MessageFormat.
		String[] values = { applicationVersion.toString(),
				latestVersion.toString(),
				compulsoryUpdate ? getString(R.string.application_update_compulsory)
						: getString(R.string.application_update_optional) };
		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
			// Opens the download URL with ACTION_VIEW but, unlike the negative button, does not
			// finish this activity.
			public void onClick(DialogInterface dialog, int id) {
				// Start the application GET URL
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(downloadURL)));
			}
		};

		DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				// Resume application and go to home screen
				startActivity(new Intent(UserLoginActivity.this, MainMenuActivity.class));
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				finish();
			}
		}; 
		// !compulsoryUpdate is passed as the fourth argument, so a compulsory update is shown with
		// that flag false and an optional one with it true.
		DialogUtils.showDialog(this, getString(R.string.application_update_title),
				MessageFormat.format(updateMessage, (Object[]) values),
				!compulsoryUpdate, getString(R.string.application_update_accept),
				getString(R.string.application_update_cancel), positiveListener, negativeListener);
	}

	@Override
	public void onClick(View v) {
		// Only the sign-in button registers this listener; the check is by identity.
		if (v == mSignInButton)
			attemptLogin();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.activity_user_login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.submitErrorLogs:
				String path = SimTracker.getInstance().getContext().getFilesDir().toString();
		        File f = new File(path);        
		        File[] files = f.listFiles();
		        // Unlike checkForCrashLogs, this menu action uploads at once, without the dialog
		        // and regardless of the remembered choice.
		        if (files.length > 0)
		        	executeTask(new CrashlogUploaderTask(this, files));
		        else
		        	showErrorMessage(R.string.no_error_logs_available);
				break;
			case R.id.resetLogsSubmitionPreference:
				// Clearing both flags makes the next checkForCrashLogs show the dialog again.
				setLogsSubmitionRememberSelection(false);
				setLogsSubmitionAutomaticUpload(false);
				break;
			case R.id.about:
				// The application version is the single format argument, filling {0} of the about
				// message.
				DialogUtils.showAlertDialog(this, getString(R.string.about_dialog_title),
						MessageFormat.format(getString(R.string.about_dialog_message),SimTracker.getInstance().getService().getApplicationVersion()),
						getString(R.string.general_accept));
				break;
			default:
				// Items not handled here go to the superclass, and its result is returned.
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
    }
}
