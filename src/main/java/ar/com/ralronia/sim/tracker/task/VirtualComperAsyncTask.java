/*
 * Base class for the application's background tasks. Subclasses do their work in doInBackground,
 * write outcomes into the results map under the RESULT_KEY constants, and return true or false.
 * Progress goes to the invoking activity on its UI thread. onPostExecute then hands the finished
 * task back through onTaskFinished, where getResults can be read.
 */
package ar.com.ralronia.sim.tracker.task;

import android.os.AsyncTask;

import ar.com.ralronia.sim.tracker.activities.VirtualComperAsyncTaskActivity;
import ar.com.ralronia.sim.tracker.support.network.ConnectionDetector;

import java.util.HashMap;
import java.util.Map;

/**
 * Clase AsyncTask
 * Representa la clase principal para la utilización de una tarea de forma asincrónica.
 * 
 */
public abstract class VirtualComperAsyncTask extends AsyncTask<Object, String, Boolean> {

	public static final String RESULT_KEY_ACTIVITY_FAIL_CAUSE = "ar.com.ralronia.virtualcomper.mobile.android.salesman.task.VirtualComperAsyncTask.failCause";
	
	public static final String RESULT_KEY_APPLY_PENALIZATION = "ar.com.ralronia.virtualcomper.mobile.android.salesman.task.VirtualComperAsyncTask.applyPenalization";
	
	/**
	 * Written on the background thread during doInBackground and read by the invoker after
	 * onPostExecute.
	 */
	protected Map<String, Object> results = new HashMap<String, Object>();
	
	public Map<String, Object> getResults() {
		return results;
	}
	
	protected VirtualComperAsyncTaskActivity invoker;
	
	public VirtualComperAsyncTask(VirtualComperAsyncTaskActivity invoker) {
		super();
		this.invoker = invoker;
	}
	
	/**
	 * Uses the application context of the invoker, not the activity itself.
	 */
	protected boolean isInternetConnectionAvailable() {
		return ConnectionDetector.isInternetConnectionAvailable(invoker.getApplicationContext());
	}
	
	/**
	 * Posts to the invoker's UI thread with runOnUiThread, so it can be called directly from
	 * doInBackground without the AsyncTask progress channel.
	 */
	public void updateProgress(final int resourceIdentifier) {
		
		this.invoker.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				invoker.updateProgress(resourceIdentifier);
			}
			
		});
		
	}
	
	public void updateProgress(final String progress) {
		
		this.invoker.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				invoker.updateProgress(progress);
			}
			
		});
		
	}

	/**
	 * Runs on the UI thread after doInBackground returns, so the results map is complete when the
	 * activity is notified.
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		
		super.onPostExecute(result);
		
		invoker.onTaskFinished(this);
		
	}
	
}
