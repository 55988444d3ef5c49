package ar.com.ralronia.sim.salesman.service.http;

import ar.com.ralronia.sim.salesman.common.ApplicationException;

/**
 * Interface that describes the connection with the sales server.
 * 
 */
public interface HttpConnector {

	/**
	 * Fetches the given URL; any failure is raised as ApplicationException.
	 */
	public abstract String getUrl( String url ) throws ApplicationException;

	/**
	 * Releases the connector once no more requests will be sent.
	 */
	public abstract void shutdown();
}
