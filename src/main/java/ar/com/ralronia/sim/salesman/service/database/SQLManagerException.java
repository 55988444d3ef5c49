/*
 * Application-level exception for SQLManager failures, carrying only a message up through
 * ApplicationException.
 */
package ar.com.ralronia.sim.salesman.service.database;

import ar.com.ralronia.sim.salesman.common.ApplicationException;

public class SQLManagerException extends ApplicationException {

	private static final long serialVersionUID = 8600827195264061872L;

	public SQLManagerException( String message ) {
		
		super( message );
	}
}
