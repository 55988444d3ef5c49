/*
 * Background task that asks the service to assign a SIM batch to a firm. It reports progress,
 * checks connectivity and then calls assignBatch. On true the HttpResponse is stored under
 * RESULT_KEY_ASSIGNATION_RESULT; on false a fail cause is stored under
 * RESULT_KEY_ACTIVITY_FAIL_CAUSE. The invoking activity reads either value from getResults once
 * onTaskFinished is called.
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
 * Tarea generada para una asignación de número de lote a un cliente
 *
 */
public class BatchAssignationTask extends VirtualComperAsyncTask {

	/**
	 * Key under which the successful HttpResponse is placed in results.
	 */
	public static final String RESULT_KEY_ASSIGNATION_RESULT = "ar.com.ralronia.sim.tracker.task.VirtualComperAsyncTask.assignationResult";
	
	private String simBatch;
	
	private Long firmId;
	
	/**
	 * Lets the activity read back which batch this finished task handled.
	 */
	public String getSimBatch() {
		return simBatch;
	}
	
	/**
	 * Variables de Contexto
	 * @param invoker: Actividad de lanzamiento
	 * @param simBatch: Número de lote a asignar
	 * @param firmId: Identificador del cliente
	 */
	public BatchAssignationTask(VirtualComperAsyncTaskActivity invoker, String simBatch, Long firmId) {
		super(invoker);
		
		this.simBatch = simBatch;
		this.firmId = firmId;
	}

	@Override
	protected Boolean doInBackground(Object... params) {

		Boolean result;
		
		updateProgress(R.string.status_checking_internet_connection);
		
		// Without a connection the service is never called, and the fail cause is the
		// NO_INTERNET_CONNECTION description.
		if (!isInternetConnectionAvailable()) {
			
			results.put(RESULT_KEY_ACTIVITY_FAIL_CAUSE, ApplicationErrorType.getDescription(ApplicationErrorType.NO_INTERNET_CONNECTION));
			result = false;
			
		} else {
		
			try {
				
				updateProgress(R.string.status_sending_data);
				
				HttpResponse response = SimTracker.getInstance().getService().assignBatch(simBatch, firmId);
				
				// Any result other than SUCCESSFUL counts as a failure, and the server's own fail
				// cause is passed on unchanged.
				if (response.getOperationResult().equals(HttpOperationResultType.SUCCESSFUL)) {
					
					results.put(RESULT_KEY_ASSIGNATION_RESULT, response);
					result = true;
					
				} else {

					results.put(RESULT_KEY_ACTIVITY_FAIL_CAUSE, response.getFailCause());
					result = false;
					
				}
				
			} catch (ApplicationException ae) {
				
				// Service errors arrive as ApplicationException; their message is turned into a
				// readable description.
				results.put(RESULT_KEY_ACTIVITY_FAIL_CAUSE, ApplicationErrorType.getDescription(ae.getMessage()));
				
				result = false;
				
			}
			
		}
		return result;
	}

}
