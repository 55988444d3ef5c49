/*
 * Checks the login wire rules below the screens: how ResponseParser turns a login reply into an
 * ErrorResponse or LoginResponse or throws, what frame SimTrackerServiceImpl hands its connector
 * for a login, and how SocketConnectorImpl reads a reply's length prefix from a live loopback
 * socket. For the frame check the connector is a lambda that records the frame and then throws, so
 * no server is needed.
 */
package ar.com.ralronia.sim.tracker;

import static org.junit.Assert.*;

import ar.com.ralronia.sim.salesman.common.ApplicationErrorType;
import ar.com.ralronia.sim.salesman.common.ApplicationException;
import ar.com.ralronia.sim.salesman.common.service.ResponseParser;
import ar.com.ralronia.sim.salesman.common.service.SimTrackerServiceImpl;
import ar.com.ralronia.sim.salesman.service.connector.ConnectorException;
import ar.com.ralronia.sim.salesman.service.connector.message.response.ErrorResponse;
import ar.com.ralronia.sim.salesman.service.connector.message.response.LoginResponse;
import ar.com.ralronia.sim.salesman.service.connector.message.response.Response;
import ar.com.ralronia.sim.salesman.service.crypto.BouncyCastleEncryptor;
import ar.com.ralronia.sim.salesman.support.model.UserSession;
import ar.com.ralronia.sim.salesman.support.utils.EncodingUtils;
import ar.com.ralronia.sim.tracker.service.connector.SocketConnectorImpl;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric, which supplies the Android classes, such as org.json, that the parser
 * and service use.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

	/**
	 * Returns the message of the ApplicationException the parser throws, or null when it returns;
	 * those messages are the ApplicationErrorType codes themselves, so callers compare them
	 * directly with the constants.
	 */
	private static String failure(String reply) {
		try {
			new ResponseParser().parseLoginResponse(reply);
			return null;
		} catch (ApplicationException ae) {
			return ae.getMessage();
		}
	}

	@Test
	public void parseLoginResponseBranches() throws Exception {
		ResponseParser parser = new ResponseParser();
		// An "or" of FAILED yields an ErrorResponse whose fail cause is the server's "fc" text as
		// sent.
		Response failed = parser.parseLoginResponse("{\"or\":\"FAILED\",\"fc\":\"Usuario bloqueado.\"}");
		assertTrue(failed instanceof ErrorResponse);
		assertEquals("Usuario bloqueado.", failed.getFailCause());
		// Lowercase "failed" with no "fc" still yields a fail cause, which falls back to the
		// UNKNOWN_ERROR description.
		assertEquals(ApplicationErrorType.getDescription(ApplicationErrorType.UNKNOWN_ERROR),
				parser.parseLoginResponse("{\"or\":\"failed\"}").getFailCause());

		// "lv" arrives as the text "1.5" and is read as a Double; the absent "fd" and "cu" stay
		// null rather than defaulting to 0 or false.
		LoginResponse success = (LoginResponse) parser.parseLoginResponse("{\"or\":\"SUCCESSFUL\",\"id\":5,\"lv\":\"1.5\"}");
		assertEquals(Long.valueOf(5), success.getUserId());
		assertEquals(Double.valueOf(1.5), success.getLatestVersion());
		assertNull(success.getFirmId());
		assertNull(success.isCompulsoryUpdate());

		// A reply with no "or", or one that is not JSON at all, throws the deserialization code
		// instead of returning a Response.
		assertEquals(ApplicationErrorType.JSON_DESERIALIZATION_ERROR, failure("{\"id\":5}"));
		assertEquals(ApplicationErrorType.JSON_DESERIALIZATION_ERROR, failure("<html>error</html>"));
	}

	@Test
	public void loginRequestFrameIsLengthThenEncryptedHex() throws Exception {
		final String[] sent = new String[1];
		// The first argument reaches the request as "di"; the lambda keeps the outgoing frame and
		// then throws a timeout, so login fails right after sending.
		SimTrackerServiceImpl service = new SimTrackerServiceImpl("android_test", 1.5, message -> {
			sent[0] = message;
			throw new ConnectorException(ApplicationErrorType.CONNECTION_TIMEOUT);
		}, null);
		try {
			service.login(new UserSession(LoginTest.USER, "0123abcd"));
			fail();
		} catch (ApplicationException ae) {
			// The connector's error type reaches the caller as the ApplicationException message.
			assertEquals(ApplicationErrorType.CONNECTION_TIMEOUT, ae.getMessage());
		}
		// The frame is eight zero-padded decimal digits giving the length of the hex that follows;
		// for example, 64 hex characters give the prefix 00000064.
		String hex = sent[0].substring(8);
		assertEquals(String.format("%08d", hex.length()), sent[0].substring(0, 8));
		// Uppercase hex in whole 32-character runs, that is, whole 16-byte cipher blocks.
		assertTrue(hex.matches("([0-9A-F]{32})+"));
		// Decrypting with the same key that the login server stub uses recovers the JSON with the
		// "un", "pw" and "di" fields.
		JSONObject request = new JSONObject(new BouncyCastleEncryptor("CHANGE_ME_16CHAR").decryptString(EncodingUtils.fromHex(hex)));
		assertEquals(LoginTest.USER, request.getString("un"));
		assertEquals("0123abcd", request.getString("pw"));
		assertEquals("android_test", request.getString("di"));
	}

	/**
	 * Sends a frame that announces two hex characters and returns the connector's error code, or
	 * null if send returns normally.
	 */
	private static String sendFailure(int port) {
		try {
			new SocketConnectorImpl("127.0.0.1", port).send("00000002AB");
			return null;
		} catch (ConnectorException ce) {
			return ce.getMessage();
		}
	}

	@Test
	public void socketConnectorReadsLengthInPiecesOrFails() throws Exception {
		// Port 0 lets the system pick a free loopback port; a backlog of 1 is enough for one peer
		// at a time.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int port = server.getLocalPort();
		// The first peer writes eight characters that are not digits and then closes, so the
		// length prefix can't be parsed, and that must surface as IO_ERROR.
		new Thread(() -> {
			try (Socket socket = server.accept()) {
				socket.getOutputStream().write("longitud".getBytes());
			} catch (Exception e) {
			}
		}).start();
		assertEquals(ApplicationErrorType.IO_ERROR, sendFailure(port));
		// The second peer splits the reply's prefix across two writes 200 ms apart, so the
		// connector must keep reading until all eight digits arrive; 00000002 followed by AB
		// decodes to the single byte 0xAB.
		new Thread(() -> {
			try (Socket socket = server.accept()) {
				socket.getOutputStream().write("0000".getBytes());
				socket.getOutputStream().flush();
				Thread.sleep(200);
				socket.getOutputStream().write("0002AB".getBytes());
			} catch (Exception e) {
			}
		}).start();
		assertArrayEquals(new byte[] { (byte) 0xAB }, new SocketConnectorImpl("127.0.0.1", port).send("00000002AB"));
		// Once the listening socket is closed, the connection is refused, and that failure also
		// maps to IO_ERROR.
		server.close();
		assertEquals(ApplicationErrorType.IO_ERROR, sendFailure(port));
	}
}
