/*
 * Stand-in for the company's login server, which can't be had: a TCP server on loopback that speaks
 * the app's frame (8-digit length, then the hex of the AES-encrypted JSON), decrypts with the
 * app's own encryptor and key, checks the user name and MD5 password against its own users and
 * answers in the same frame, then closes.
 */
package ar.com.ralronia.sim.stubs;

import ar.com.ralronia.sim.salesman.service.crypto.BouncyCastleEncryptor;
import ar.com.ralronia.sim.salesman.service.crypto.Encryptor;
import ar.com.ralronia.sim.salesman.support.utils.EncodingUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class LoginServer {

	private final Encryptor encryptor = new BouncyCastleEncryptor("CHANGE_ME_16CHAR");

	private final Map<String, JSONObject> users = new ConcurrentHashMap<String, JSONObject>();

	private final AtomicInteger requestCount = new AtomicInteger();

	private final ServerSocket serverSocket;

	private final double latestVersion;

	private final String downloadURL;

	private final boolean compulsoryUpdate;

	/**
	 * The version it announces at each successful login.
	 */
	public LoginServer(double latestVersion, String downloadURL, boolean compulsoryUpdate) throws IOException {
		this.latestVersion = latestVersion;
		this.downloadURL = downloadURL;
		this.compulsoryUpdate = compulsoryUpdate;
		serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(new Runnable() {
			public void run() {
				while (!serverSocket.isClosed()) {
					try (Socket socket = serverSocket.accept()) {
						requestCount.incrementAndGet();
						answer(socket);
					} catch (Exception e) {
						// A broken connection or the server being stopped: wait for the next one.
					}
				}
			}
		}, "login-server");
		thread.setDaemon(true);
		thread.start();
	}

	public void addUser(String userName, String passwordMD5, long userId, long firmId, String firstName, String role) throws Exception {
		users.put(userName, new JSONObject().put("pw", passwordMD5).put("id", userId).put("fd", firmId)
				.put("fn", firstName).put("ur", role));
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public int getRequestCount() {
		return requestCount.get();
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	private void answer(Socket socket) throws Exception {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		byte[] length = new byte[8];
		in.readFully(length);
		byte[] hex = new byte[Integer.parseInt(new String(length, "UTF8"))];
		in.readFully(hex);
		JSONObject request = new JSONObject(encryptor.decryptString(EncodingUtils.fromHex(new String(hex, "UTF8"))));

		JSONObject user = users.get(request.optString("un"));
		JSONObject reply = new JSONObject();
		if (user == null) {
			reply.put("or", "FAILED").put("fc", "Usuario inexistente.");
		} else if (!user.getString("pw").equals(request.optString("pw"))) {
			reply.put("or", "FAILED").put("fc", "Contrase\u00f1a incorrecta.");
		} else {
			reply.put("or", "SUCCESSFUL").put("id", user.getLong("id")).put("fd", user.getLong("fd"))
					.put("fn", user.getString("fn")).put("ur", user.getString("ur"))
					.put("wm", "Bienvenido, " + user.getString("fn") + ".")
					.put("lv", String.valueOf(latestVersion)).put("du", downloadURL).put("cu", compulsoryUpdate);
		}
		String replyHex = EncodingUtils.toHex(encryptor.encryptString(reply.toString()));
		OutputStream out = socket.getOutputStream();
		out.write((String.format("%08d", replyHex.length()) + replyHex).getBytes("UTF8"));
		out.flush();
	}
}
