/*
 * Contract for encrypting a string into bytes and decrypting bytes back into a string, where
 * either direction fails with CryptoException.
 */
package ar.com.ralronia.sim.salesman.service.crypto;

public interface Encryptor {

	public byte[] encryptString( String value ) throws CryptoException;
	
	public String decryptString( byte[] value ) throws CryptoException;
}
