package ar.com.ralronia.sim.salesman.common.service;

import ar.com.ralronia.sim.salesman.common.ApplicationException;

/**
 * Esta clase representa un error conocido de la ejecucion de alguno 
 * de los servicios.
 * 
 */

public class ServiceException extends ApplicationException {

	private static final long serialVersionUID = 7193286767967612099L;

	/**
	 * Being an ApplicationException lets service failures propagate through methods that declare
	 * only ApplicationException.
	 */
	public ServiceException() {
		super();
	}

	public ServiceException(String message) {
		super(message);
	}

}
