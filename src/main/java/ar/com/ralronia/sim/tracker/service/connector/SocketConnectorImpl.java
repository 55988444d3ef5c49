package ar.com.ralronia.sim.tracker.service.connector;

import android.util.Log;

import ar.com.ralronia.sim.salesman.common.ApplicationErrorType;
import ar.com.ralronia.sim.salesman.service.connector.ConnectorException;
import ar.com.ralronia.sim.salesman.service.connector.SocketConnector;
import ar.com.ralronia.sim.salesman.support.config.ApplicationPreferences;
import ar.com.ralronia.sim.salesman.support.utils.EncodingUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Sends one message per connection. The reply is an 8-character decimal length, then a hex text
 * body read until the server closes the stream, then decoded to bytes.
 */
public class SocketConnectorImpl implements SocketConnector {

	private final static String LOG_TAG = SocketConnectorImpl.class.getSimpleName();

	/**
	 * TIEMPO DE ESPERA para el inicio de la transacción. (milisegundos)
	 */
	private final int DEFAULT_SOCKET_READ_TIMEOUT = 30000;

	/**
	 * TIEMPO DE ESPERA para ESTABLECER LA CONEXION TCP. (milisegundos)
	 */
	private final int DEFAULT_SOCKET_CONNECTION_TIMEOUT = 5000;

	/**
	 * Tamaño máximo del bloque de lectura de la respuesta. (bytes)
	 */
	private final int MAX_READ_BUFFER_SIZE = 8192;

	private String serverHost = ApplicationPreferences.DEFAULT_SERVER_HOST;
	private int serverPort = ApplicationPreferences.DEFAULT_SERVER_PORT;

	public SocketConnectorImpl() {
		super();
	}

	public SocketConnectorImpl(String serverHost, int serverPort) {
		this.serverHost = serverHost;
		this.serverPort = serverPort;
	}

	@Override
	public byte[] send(String message) throws ConnectorException {
		// Declared outside the try so the finally block can close whatever was opened before a
		// failure.
		Socket socket = null;
		OutputStream out = null;
		InputStream in = null;
		try {
			// Consulta la dirección de IP correspondiente al host remoto
			SocketAddress socketAddress = new InetSocketAddress(serverHost, serverPort);

			// Crea socket
			socket = new Socket();

			// Configura el tiempo máximo de espera por una respuesta
			socket.setSoTimeout(DEFAULT_SOCKET_READ_TIMEOUT);

			// Conecta socket
			socket.connect(socketAddress, DEFAULT_SOCKET_CONNECTION_TIMEOUT);

			out = socket.getOutputStream();
			out.write(message.getBytes(ApplicationPreferences.DEFAULT_ENCODING));
			out.flush();

			// Lee todo el flujo de la respuesta
			in = socket.getInputStream();

			/*
			 * Lee el tamaño del buffer (8 bytes) de cuantos bytes leer desde el
			 * server
			 */
			byte[] sizeBuffer = new byte[ApplicationPreferences.MESSAGE_HEADER_LENGTH];
			new DataInputStream(in).readFully(sizeBuffer);

			// Parse de la longitud del buffer
			int bufferSize = Integer.valueOf(new String(sizeBuffer, ApplicationPreferences.DEFAULT_ENCODING));
			// The 8 bytes are parsed as decimal text, e.g. "00000512" gives 512. Non-numeric text
			// throws NumberFormatException, which is reported as IO_ERROR.
			if (bufferSize <= 0) {
				throw new IOException("Invalid response size: " + bufferSize);
			}

			// Buffer a recibir con el tamaño indicado por el server
			byte[] buffer = new byte[Math.min(bufferSize, MAX_READ_BUFFER_SIZE)];

			int readByteCount;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The chunk is capped at 8192 bytes, so a declared size of 20000 reads in 8192-byte
			// chunks. Reading stops only at end of stream, not at the declared size.
			while ((readByteCount = in.read(buffer)) != -1) {
				baos.write(buffer, 0, readByteCount);
			}

			// Cierra socket
			socket.close();

			// Retorna el objeto
			return EncodingUtils.fromHex(new String(baos.toByteArray(), ApplicationPreferences.DEFAULT_ENCODING));

		} catch (UnknownHostException uhe) {
			Log.w(LOG_TAG, "send", uhe);
			throw new ConnectorException(ApplicationErrorType.UNKNOWN_HOST);
		} catch (SocketTimeoutException ste) {
			// Raised both by connect after 5000 ms and by a read silent for 30000 ms. Both are
			// reported as CONNECTION_TIMEOUT. This catch must stay before IOException, its
			// superclass.
			Log.w(LOG_TAG, "send", ste);
			throw new ConnectorException(ApplicationErrorType.CONNECTION_TIMEOUT);
		} catch (IOException ioe) {
			Log.w(LOG_TAG, "send", ioe);
			throw new ConnectorException(ApplicationErrorType.IO_ERROR);
		} catch (Exception e) {
			// Any other failure, such as a bad length or hex decoding, is also reported as
			// IO_ERROR.
			Log.w(LOG_TAG, "send", e);
			throw new ConnectorException(ApplicationErrorType.IO_ERROR);
		} finally {
			// Covers the error paths. On success the socket was already closed, and closing it
			// again has no effect.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.w(LOG_TAG, "cerrando InputStream", e);
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.w(LOG_TAG, "cerrando OutputStream", e);
				}
			}
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					Log.w(LOG_TAG, "cerrando Socket", e);
				}
			}
		}
	}

}
