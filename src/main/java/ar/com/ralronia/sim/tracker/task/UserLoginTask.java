/*
 * Logs a user in through the service after checking connectivity and an optional penalization
 * date. On success the response is stored under RESULT_KEY_CREDENTIALS_VALIDATION. A refused login
 * also sets RESULT_KEY_APPLY_PENALIZATION so the caller can act on it. A penalty that has not
 * expired ends the task before the server is contacted.
 */
package ar.com.ralronia.sim.tracker.task;

import ar.com.ralronia.sim.salesman.common.ApplicationErrorType;
import ar.com.ralronia.sim.salesman.common.ApplicationException;
import ar.com.ralronia.sim.salesman.service.connector.message.response.Response;
import ar.com.ralronia.sim.salesman.support.model.UserSession;
import ar.com.ralronia.sim.tracker.R;
import ar.com.ralronia.sim.tracker.SimTracker;
import ar.com.ralronia.sim.tracker.activities.VirtualComperAsyncTaskActivity;

import java.util.Date;

/**
 * Clase AsyncTask.
 * Busca loguear a un usuario para la utilización de la aplicación.
 *
 */
public class UserLoginTask extends VirtualComperAsyncTask {

	public static final String RESULT_KEY_CREDENTIALS_VALIDATION = "ar.com.ralronia.sim.tracker.task.VirtualComperAsyncTask.credentialsValidation";
	
	/**
	 * Moment until which login attempts are refused; null means no penalty applies.
	 */
	private Date penalizationDate;
	
	private UserSession currentSession;
	
	/**
	 * Variables de contexto
	 * @param invoker		: Actividad de lanzamiento
	 * @param userSession 	: Sesión de usuario con información de contexto
	 * @param penalizationDate : Fecha de aplicación de penalización 
	 */
	public UserLoginTask(VirtualComperAsyncTaskActivity invoker, UserSession userSession, Date penalizationDate) {
		super(invoker);
		
		this.currentSession = userSession;
		this.penalizationDate = penalizationDate;
		
	}

	@Override
	protected Boolean doInBackground(Object... params) {

		Boolean result;
		
		updateProgress(R.string.status_checking_internet_connection);
		
		if (!isInternetConnectionAvailable()) {
			
			results.put(RESULT_KEY_ACTIVITY_FAIL_CAUSE, ApplicationErrorType.getDescription(ApplicationErrorType.NO_INTERNET_CONNECTION));
			result = false;
			
		} else {
		
			try {
				
				// Login stays blocked while the current time is not strictly after the date. For
				// example, with a date five minutes ahead, this throws PENALIZATION_TIME_ERROR and
				// the catch below turns it into a fail cause.
				if (penalizationDate != null && !new Date().after(penalizationDate)) {
					
					throw new ApplicationException(ApplicationErrorType.PENALIZATION_TIME_ERROR);
					
				}
				
				updateProgress(R.string.status_sending_data);
				
				Response response = SimTracker.getInstance().getService().login(currentSession);
				
				// The operation result is compared with the literal string SUCCESSFUL.
				if (response.getOperationResult().equals("SUCCESSFUL")) {
					
					results.put(RESULT_KEY_CREDENTIALS_VALIDATION, response);
					
					result = true;
					
				} else {
					
					results.put(RESULT_KEY_ACTIVITY_FAIL_CAUSE, response.getFailCause());
					// Only a refusal from the server sets the penalization flag. Being offline, an
					// active penalty or an exception leaves it unset.
					results.put(RESULT_KEY_APPLY_PENALIZATION, true);
					
					result = false;
					
				}
				
			} catch (ApplicationException ae) {
				
				// Covers both the local penalty check and service errors; each ends as a
				// description under the fail cause key.
				results.put(RESULT_KEY_ACTIVITY_FAIL_CAUSE, ApplicationErrorType.getDescription(ae.getMessage()));
				
				result = false;
				
			}
			
		}
		
		return result;
	}
	
}
