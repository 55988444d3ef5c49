package ar.com.ralronia.sim.salesman.model;

/**
 * Tipos de comercio: cliente o subdistribuidor.
 */
public enum FirmType {

	CLIENT,
	SUBWHOLESALER;

}
