package ar.com.ralronia.sim.salesman.service.connector;

/**
 * Error de comunicacion con el servidor. El mensaje es el codigo de error de ApplicationErrorType.
 */
public class ConnectorException extends Exception {

	private static final long serialVersionUID = 2906412470128839331L;

	public ConnectorException( String message ) {
		
		super( message );
	}
}
