/*
 * Encrypts and decrypts strings with AES under one key fixed at construction. Both public methods
 * convert between text and bytes in the application's default encoding and hand the bytes to
 * process. process runs a single padded block-cipher pass and trims the output to its real length.
 * Every failure, checked or runtime, leaves as CryptoException carrying only the cause's message.
 */
package ar.com.ralronia.sim.salesman.service.crypto;

import ar.com.ralronia.sim.salesman.support.config.ApplicationPreferences;

import java.io.UnsupportedEncodingException;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * AES (PKCS7 padding) de Bouncy Castle. La clave son los bytes de un String de 16 caracteres.
 */
public class BouncyCastleEncryptor implements Encryptor {

	private byte[] key;

	public BouncyCastleEncryptor( String key ) {

		// getBytes here uses the platform default charset, unlike the text conversions below, so
		// non-ASCII key characters change the byte count and can make the key an invalid length.
		this.key = key.getBytes();
	}

	public byte[] encryptString( String value ) throws CryptoException {

		try {
			return process( true, value.getBytes( ApplicationPreferences.DEFAULT_ENCODING ) );
		} catch ( UnsupportedEncodingException e ) {
			throw new CryptoException( e.getMessage() );
		}
	}

	public String decryptString( byte[] value ) throws CryptoException {

		try {
			return new String( process( false, value ), ApplicationPreferences.DEFAULT_ENCODING );
		} catch ( UnsupportedEncodingException e ) {
			throw new CryptoException( e.getMessage() );
		}
	}

	private byte[] process( boolean encrypt, byte[] input ) throws CryptoException {

		try {
			BufferedBlockCipher cipher = new PaddedBufferedBlockCipher( AESEngine.newInstance() );
			cipher.init( encrypt, new KeyParameter( key ) );
			// getOutputSize is only an upper bound: when decrypting it leaves room for padding
			// that doFinal strips, so the result is copied down to the real length.
			byte[] output = new byte[cipher.getOutputSize( input.length )];
			int length = cipher.processBytes( input, 0, input.length, output, 0 );
			length += cipher.doFinal( output, length );
			byte[] result = new byte[length];
			System.arraycopy( output, 0, result, 0, length );
			return result;
		} catch ( InvalidCipherTextException e ) {
			throw new CryptoException( e.getMessage() );
		} catch ( RuntimeException e ) {
			// A key of the wrong size or a block of the wrong length.
			throw new CryptoException( e.getMessage() );
		}
	}
}
