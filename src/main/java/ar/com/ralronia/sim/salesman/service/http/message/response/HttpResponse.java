package ar.com.ralronia.sim.salesman.service.http.message.response;

/**
 * Respuesta del servidor de ventas: 'status' ("ok" o "error") y 'error', la causa.
 */
public class HttpResponse {

	private String operationResult;

	private String failCause;

	public String getOperationResult() {
		return operationResult;
	}

	public void setOperationResult(String operationResult) {
		this.operationResult = operationResult;
	}

	public String getFailCause() {
		return failCause;
	}

	public void setFailCause(String failCause) {
		this.failCause = failCause;
	}

}
