package ar.com.ralronia.sim.salesman.common.service;

import ar.com.ralronia.sim.salesman.common.ApplicationErrorType;
import ar.com.ralronia.sim.salesman.common.ApplicationException;
import ar.com.ralronia.sim.salesman.model.Firm;
import ar.com.ralronia.sim.salesman.service.connector.message.response.ErrorResponse;
import ar.com.ralronia.sim.salesman.service.connector.message.response.LoginResponse;
import ar.com.ralronia.sim.salesman.service.connector.message.response.Response;
import ar.com.ralronia.sim.salesman.service.http.message.HttpOperationResultType;
import ar.com.ralronia.sim.salesman.service.http.message.response.HttpResponse;
import ar.com.ralronia.sim.salesman.service.http.message.response.SearchFirmHttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Esta clase es responsable de procesar las respuestas 
 * obtenidas de los servicios web.
 * 
 */
public class ResponseParser {
	
	/**
	 * Procesa la respuesta del servicio de login.
	 * Las respuestas contienen una variable llamada 'or': si es
	 * 'FAILED' es un error y se popula el ErrorResponse. Sino, se popula el LoginResponse.
	 * 
	 * @param responseString
	 * @return
	 * @throws ApplicationException
	 */
	public Response parseLoginResponse(String responseString) throws ApplicationException {
		
		LoginResponse response = null;
		ErrorResponse errorResponse = null;
		
		try{
			// Text that is not a JSON object throws JSONException here, and it is reported as
			// JSON_DESERIALIZATION_ERROR.
			JSONObject jsonResponse = new JSONObject(responseString);
			
			// Valida si es response de error
			if (jsonResponse.has("or")
					&& jsonResponse.getString("or").equalsIgnoreCase("FAILED")){
				errorResponse = new ErrorResponse();
				errorResponse.setOperationResult(jsonResponse.getString("or"));
				// If 'fc' is missing, the cause is the readable UNKNOWN_ERROR text, not the code.
				errorResponse.setFailCause(jsonResponse.has("fc") ? jsonResponse.getString("fc") : ApplicationErrorType.getDescription(ApplicationErrorType.UNKNOWN_ERROR));
				
				return errorResponse;
			}else{
				response = new LoginResponse();
				// On this path 'or' is required. If it is absent, getString throws and the whole
				// response counts as undeserializable.
				response.setOperationResult(jsonResponse.getString("or"));
				response.setFailCause(jsonResponse.has("fc") ? jsonResponse.getString("fc") : null);
				// Each optional key that is missing leaves its field null. The conditional boxes
				// the primitive result.
				response.setFirmId(jsonResponse.has("fd") ? jsonResponse.getLong("fd") : null); 
				response.setUserId(jsonResponse.has("id") ? jsonResponse.getLong("id") : null);
				response.setUserFirstName(jsonResponse.has("fn") ? jsonResponse.getString("fn") : null);
				response.setUserRole(jsonResponse.has("ur") ? jsonResponse.getString("ur") : null);
				
				// 'lv' is read as a string and then parsed. A non-numeric value throws
				// NumberFormatException, which the JSONException catch does not handle.
				response.setLatestVersion(jsonResponse.has("lv") ? Double.valueOf(jsonResponse.getString("lv")) : null);
				response.setDownloadURL(jsonResponse.has("du") ? jsonResponse.getString("du") : null);
				response.setCompulsoryUpdate(jsonResponse.has("cu") ? jsonResponse.getBoolean("cu") : null);

				response.setWelcomeMessage(jsonResponse.has("wm") ? jsonResponse.getString("wm") : null);
				
				return response;
			}
			
		}catch (JSONException je) {
			throw new ApplicationException(ApplicationErrorType.JSON_DESERIALIZATION_ERROR);
		}
	}

	/**
	 * Procesa la respuesta del servicio de busqueda de comercio.
	 * Las respuestas contienen una variable llamada 'status': si es
	 * 'error' es un error y se popula el HttpResponse. Sino, se popula el SearchFirmHttpResponse.
	 * 
	 * @param responseString
	 * @return
	 * @throws ApplicationException
	 */
	public HttpResponse parseClientLookupResponse(String responseString) throws ApplicationException {
		
		SearchFirmHttpResponse response = null;
		HttpResponse errorResponse = null;

		try {

			JSONObject jsonResponse = new JSONObject(responseString);

			// A status other than "error", in any case, takes the success path, and there 'status'
			// is then required.
			if (jsonResponse.has("status")
					&& jsonResponse.getString("status").equalsIgnoreCase(HttpOperationResultType.FAILED)) {

				errorResponse = new HttpResponse();
				errorResponse.setOperationResult(jsonResponse
						.getString("status"));
				errorResponse.setFailCause(jsonResponse.has("error") ? jsonResponse
						.getString("error") : ApplicationErrorType
						.getDescription(ApplicationErrorType.UNKNOWN_ERROR));

				return errorResponse;

			} else {

				response = new SearchFirmHttpResponse();

				response.setOperationResult(jsonResponse.getString("status"));
				response.setFailCause(jsonResponse.has("error") ? jsonResponse
						.getString("error") : null);

				// Without 'result' the firm list is empty, never null.
				List<Firm> firmList = new ArrayList<Firm>();

				if (jsonResponse.has("result")) {

					// 'result' is read as a string and parsed again as an array.
					JSONArray firmJSONArray = new JSONArray(jsonResponse.getString("result"));
					
					final int firmJSONArraySize = firmJSONArray.length();
					JSONArray firmJSONRow;
					Firm aFirm;

					for (int i = 0; i < firmJSONArraySize; i++) {

						firmJSONRow = firmJSONArray.getJSONArray(i);
						aFirm = new Firm();

						// Each row is a positional array: id, name, address, location. A row with
						// fewer than four entries throws JSONException. A non-numeric id throws
						// NumberFormatException.
						aFirm.setId(Long.valueOf(firmJSONRow.getString(0)));
						aFirm.setFirmName(firmJSONRow.getString(1));
						aFirm.setAddress(firmJSONRow.getString(2));
						aFirm.setLocation(firmJSONRow.getString(3));

						firmList.add(aFirm);

					}
				}

				response.setFirmList(firmList);

				return response;

			}
		} catch (JSONException je) {
			throw new ApplicationException(
					ApplicationErrorType.JSON_DESERIALIZATION_ERROR);
		}

	}
	
	/**
	 * Procesa la respuesta del servicio de asignacion de lote.
	 * Las respuestas deben contener las variables 'status' y 'error';
	 * si falta alguna, la respuesta no se puede interpretar.
	 * 
	 * @param responseString
	 * @return
	 * @throws ApplicationException
	 */
	public HttpResponse parseBatchAssignationResponse(String responseString)
			throws ApplicationException {

		HttpResponse errorResponse = null;

		try {

			JSONObject jsonResponse = new JSONObject(responseString);

			// Both keys must be present whatever the status value is. Success and failure both
			// come back as a plain HttpResponse, and the caller decides from operationResult.
			if (jsonResponse.has("status") && jsonResponse.has("error")) {
				
				errorResponse = new HttpResponse();
				errorResponse.setOperationResult(jsonResponse
						.getString("status"));
				errorResponse.setFailCause(jsonResponse.has("error") ? jsonResponse
						.getString("error") : ApplicationErrorType
						.getDescription(ApplicationErrorType.UNKNOWN_ERROR));

				return errorResponse;

			}else{
				
				// This is thrown directly and does not pass through the catch below.
				throw new ApplicationException(
						ApplicationErrorType.JSON_DESERIALIZATION_ERROR);
				
			}
		} catch (JSONException je) {
			throw new ApplicationException(
					ApplicationErrorType.JSON_DESERIALIZATION_ERROR);
		}

	}

}
