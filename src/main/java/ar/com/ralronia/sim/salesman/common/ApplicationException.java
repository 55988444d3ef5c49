package ar.com.ralronia.sim.salesman.common;

/**
 * Esta clase representa un error conocido de la ejecucion de la aplicacion.
 * El mensaje es el codigo de error de ApplicationErrorType.
 */

public class ApplicationException extends Exception {

	private static final long serialVersionUID = -3876260806316743189L;

	/**
	 * Without a message, getMessage returns null, which getDescription cannot take.
	 */
	public ApplicationException() {
		super();
	}

	public ApplicationException(String message) {
		super(message);
	}

}
