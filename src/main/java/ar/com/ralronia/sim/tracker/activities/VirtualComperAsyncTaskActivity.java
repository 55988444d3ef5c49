package ar.com.ralronia.sim.tracker.activities;

import android.os.AsyncTask;
import android.view.View;

import ar.com.ralronia.sim.salesman.common.ApplicationErrorType;
import ar.com.ralronia.sim.salesman.support.config.ApplicationPreferences;
import ar.com.ralronia.sim.salesman.support.utils.DateUtils;
import ar.com.ralronia.sim.tracker.R;
import ar.com.ralronia.sim.tracker.support.model.AsyncTaskLauncher;
import ar.com.ralronia.sim.tracker.task.VirtualComperAsyncTask;

import java.util.Date;

import org.holoeverywhere.widget.TextView;

/**
 * Abstract class for all activities with long running processes.<br/>
 * These methods act as an interface for the asynchronous handling of data,
 * progress (advancement of the process, i.e. percentage)
 * 
 */
public abstract class VirtualComperAsyncTaskActivity extends VirtualComperActivity implements AsyncTaskLauncher {
	
	// Count of penalized task failures
	private static int penalization = 0;

	/**
	 * Async task (workhorse behind the line)
	 */
	protected VirtualComperAsyncTask mTask;

	/**
	 * View (layout) containing the output (values) for the mobile client.
	 */
	protected View mDefaultActivityView;
	
	/**
	 * Process status information.
	 */
	protected View mTaskStatusView;

	/**
	 * Information on the current process.
	 */
	protected TextView mTaskStatusMessageView;
	

	@Override
	public void setDefaultActivityView(View defaultActivityView) {
		mDefaultActivityView = defaultActivityView;
	
		// Bind views
		mTaskStatusView = findViewById(R.id.task_status_view);
		mTaskStatusMessageView = (TextView) findViewById(R.id.task_status_message);
	}

	/**
	 * Show the process' progress in the screen.
	 *
	 * @param show indicates whether the process should be displayed or not
	 */
	public void showProgress(final boolean show) {
		mTaskStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
		mDefaultActivityView.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	/**
	 * Adjust (correct) the process' status.
	 *
	 * @param resourceId Status' resource Identifier.
	 */
	public void updateProgress(final int resourceId) {
		if (mTaskStatusView.getVisibility() == View.VISIBLE) {
			mTaskStatusMessageView.setText(resourceId);
		}
	}
	
	/**
	 * Adjust (correct) the process' status.
	 *
	 * @param progress Status' message.
	 */
	public void updateProgress(String progress) {
		if (mTaskStatusView.getVisibility() == View.VISIBLE) {
			mTaskStatusMessageView.setText(progress);
		}
	}
	
	/**
	 * Launch (execute) the asynchronous task to control processes and shared
	 * resources.
	 *
	 * @param task the asynchronous task.
	 */
	public void executeTask(VirtualComperAsyncTask task) {
		if (mTask != null &&
				!mTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			showErrorMessage(ApplicationErrorType.getDescription(ApplicationErrorType.TASK_ALREADY_RUNNING_ERROR));
		} else {
			mTask = task;
			showProgress(true);
			mTask.execute((Void) null);
		}
	}

	/**
	 * Handle the end of a task: show the failure cause, if any, or consume
	 * the results otherwise.
	 *
	 * @param task the task operating the asynchronous resources.
	 */	
	@Override
	public void onTaskFinished(VirtualComperAsyncTask task) {
		if (task.getResults().containsKey(VirtualComperAsyncTask.RESULT_KEY_ACTIVITY_FAIL_CAUSE)) {
			showProgress(false);
			String error = (String) task.getResults().get(VirtualComperAsyncTask.RESULT_KEY_ACTIVITY_FAIL_CAUSE);
			showErrorMessage(error);
			if (task.getResults().containsKey(VirtualComperAsyncTask.RESULT_KEY_APPLY_PENALIZATION) &&
				(Boolean) task.getResults().get(VirtualComperAsyncTask.RESULT_KEY_APPLY_PENALIZATION)) {
				penalization++;
				// After three penalized failures, block for five minutes
				if (penalization >= 3){
					setPenalizationDate(DateUtils.addMillis(new Date(), ApplicationPreferences.USER_PENALIZATION_INTERVAL));
					penalization = 0;
				}
			}
		} else
			consumeTaskResults(task);
	}

	/**
	 * Perform operations with the newly retrieved results from
	 * onTaskFinished(...)
	 * 
	 * @param task
	 */
	protected abstract void consumeTaskResults(VirtualComperAsyncTask task);

}
