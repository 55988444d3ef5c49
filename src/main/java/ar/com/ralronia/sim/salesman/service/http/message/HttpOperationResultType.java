/*
 * String constants for the failed and successful outcome values, "error" and "ok".
 */
package ar.com.ralronia.sim.salesman.service.http.message;

public class HttpOperationResultType {

	public static final String FAILED = "error";
	
	public static final String SUCCESSFUL = "ok";
}
