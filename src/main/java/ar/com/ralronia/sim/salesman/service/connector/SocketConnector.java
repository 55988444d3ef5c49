package ar.com.ralronia.sim.salesman.service.connector;

/**
 * Interface that describes the socket connection with the login server.
 * 
 */
public interface SocketConnector {

	/**
	 * Sends the framed message and returns the bytes of the reply.
	 */
	public byte[] send( String message ) throws ConnectorException;
}
