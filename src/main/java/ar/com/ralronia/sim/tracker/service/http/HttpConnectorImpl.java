/*
 * Fetches a URL with a plain GET and returns the whole body as text in the application's default
 * encoding. A non-200 status, like any other I/O failure, ends as an ApplicationException whose
 * code depends on the exception type. The connection is disconnected on every path.
 */
package ar.com.ralronia.sim.tracker.service.http;

import android.util.Log;

import ar.com.ralronia.sim.salesman.common.ApplicationErrorType;
import ar.com.ralronia.sim.salesman.common.ApplicationException;
import ar.com.ralronia.sim.salesman.service.http.HttpConnector;
import ar.com.ralronia.sim.salesman.support.config.ApplicationPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Devuelve el cuerpo de un GET por HttpURLConnection. Cada error es una ApplicationException con
 * su codigo de ApplicationErrorType.
 */
public class HttpConnectorImpl implements HttpConnector {

	private final static String LOG_TAG = HttpConnectorImpl.class.getSimpleName();

	private final int DEFAULT_CONNECTION_TIMEOUT = 5000;

	private final int DEFAULT_READ_TIMEOUT = 30000;

	@Override
	public String getUrl(String url) throws ApplicationException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(DEFAULT_CONNECTION_TIMEOUT);
			connection.setReadTimeout(DEFAULT_READ_TIMEOUT);
			// getResponseCode sends the request, so connection failures surface here. Any status
			// other than 200, a 404 for example, becomes an IOException and then IO_ERROR, so
			// error bodies never reach the result.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int readByteCount;
			// Reads in 4 KB chunks until end of stream, so the whole body is in memory before it
			// is decoded.
			while ((readByteCount = in.read(buffer)) != -1) {
				baos.write(buffer, 0, readByteCount);
			}
			in.close();
			return new String(baos.toByteArray(), ApplicationPreferences.DEFAULT_ENCODING);
		} catch (UnknownHostException uhe) {
			Log.w(LOG_TAG, "getUrl", uhe);
			throw new ApplicationException(ApplicationErrorType.UNKNOWN_HOST);
		} catch (SocketTimeoutException ste) {
			Log.w(LOG_TAG, "getUrl", ste);
			throw new ApplicationException(ApplicationErrorType.INTERNET_TIMEOUT_ERROR);
		} catch (ConnectException ce) {
			Log.w(LOG_TAG, "getUrl", ce);
			throw new ApplicationException(ApplicationErrorType.INTERNET_PROBLEM_ERROR);
		} catch (IOException ioe) {
			Log.w(LOG_TAG, "getUrl", ioe);
			throw new ApplicationException(ApplicationErrorType.IO_ERROR);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Each request opens and closes its own connection, so there is nothing left to release.
	 */
	@Override
	public void shutdown() {
	}
}
