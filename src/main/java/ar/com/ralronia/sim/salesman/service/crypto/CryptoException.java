/*
 * Checked exception for failed encryption or decryption that carries only a message.
 */
package ar.com.ralronia.sim.salesman.service.crypto;

public class CryptoException extends Exception {

	private static final long serialVersionUID = -7599246685266244674L;

	public CryptoException( String message ) {
		
		super( message );
	}
}
