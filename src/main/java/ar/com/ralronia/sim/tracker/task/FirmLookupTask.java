/*
 * Background task that searches firms on the service by a term and a visited flag. It follows the
 * shared sequence: report progress, check connectivity, call searchFirm, then place either the
 * response or a fail cause in results. The boolean returned tells the activity which of the two
 * keys holds data.
 */
package ar.com.ralronia.sim.tracker.task;

import ar.com.ralronia.sim.salesman.common.ApplicationErrorType;
import ar.com.ralronia.sim.salesman.common.ApplicationException;
import ar.com.ralronia.sim.salesman.service.http.message.HttpOperationResultType;
import ar.com.ralronia.sim.salesman.service.http.message.response.HttpResponse;
import ar.com.ralronia.sim.tracker.R;
import ar.com.ralronia.sim.tracker.SimTracker;
import ar.com.ralronia.sim.tracker.activities.VirtualComperAsyncTaskActivity;

/**
 * Clase AsyncTask
 * Tarea destinada a la búsqueda de clientes.
 *
 */
public class FirmLookupTask extends VirtualComperAsyncTask {

	/**
	 * Key holding the whole successful HttpResponse; extracting the firms from it is left to the
	 * reader.
	 */
	public static final String RESULT_KEY_SEARCH_RESULTS = "ar.com.ralronia.sim.tracker.task.VirtualComperAsyncTask.firmSearchResults";
	
	private String searchTerm;
	
	/**
	 * Passed unchanged to searchFirm as the second search criterion.
	 */
	private boolean alreadyVisited;
	
	/**
	 * Variables de contexto
	 * @param invoker: Actividad llamadora
	 * @param searchTerm: Termino de búsqueda.
	 * @param alreadyVisited: Criterio de búsqueda.
	 */
	public FirmLookupTask(VirtualComperAsyncTaskActivity invoker, String searchTerm, boolean alreadyVisited) {
		super(invoker);
		
		this.searchTerm = searchTerm;
		this.alreadyVisited = alreadyVisited;
		
	}

	@Override
	protected Boolean doInBackground(Object... params) {
	
		Boolean result;
		
		updateProgress(R.string.status_checking_internet_connection);
		
		// The search needs the network, so an offline device fails fast with the
		// NO_INTERNET_CONNECTION description.
		if (!isInternetConnectionAvailable()) {
			
			results.put(RESULT_KEY_ACTIVITY_FAIL_CAUSE, ApplicationErrorType.getDescription(ApplicationErrorType.NO_INTERNET_CONNECTION));
			result = false;
			
		} else {
		
			try {
				
				updateProgress(R.string.status_sending_data);
				
				HttpResponse response = SimTracker.getInstance().getService().searchFirm(searchTerm, alreadyVisited);
				
				// Only SUCCESSFUL stores the response; any other result keeps just the fail cause
				// the server returned.
				if (response.getOperationResult().equals(HttpOperationResultType.SUCCESSFUL)) {
					
					results.put(RESULT_KEY_SEARCH_RESULTS, response);
					result = true;
					
				} else {

					results.put(RESULT_KEY_ACTIVITY_FAIL_CAUSE, response.getFailCause());
					result = false;
					
				}
				
			} catch (ApplicationException ae) {
				
				// The ApplicationException message is mapped to its description before being
				// stored.
				results.put(RESULT_KEY_ACTIVITY_FAIL_CAUSE, ApplicationErrorType.getDescription(ae.getMessage()));
				
				result = false;
				
			}
			
		}
		return result;
		
	}

}
