package ar.com.ralronia.sim.salesman.service.connector.message.response;

/**
 * Respuesta del servidor de login: resultado de la operacion y, si fallo, su causa.
 */
public class Response {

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
