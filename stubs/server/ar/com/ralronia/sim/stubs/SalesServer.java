/*
 * Stand-in for the company's sales web server, which can't be had: clientes.php, asignar_lote.php
 * and desasignar_lote.php on JDK's HttpServer on loopback, answering from the firms it was given
 * and the batch assignments it keeps in memory. The app's URLs stay as they are: the JVM's
 * http.proxyHost / http.proxyPort point them here.
 */
package ar.com.ralronia.sim.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesServer {

	private final List<String[]> firms = new CopyOnWriteArrayList<String[]>();

	/** Batch number to the id of the firm that holds it. */
	private final Map<String, String> batches = new ConcurrentHashMap<String, String>();

	private final AtomicInteger requestCount = new AtomicInteger();

	private final HttpServer server;

	public SalesServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/simcards/clientes.php", new Handler() {
			JSONObject answer(Map<String, String> query) throws Exception {
				String term = query.get("busca").toLowerCase(Locale.ROOT);
				JSONArray result = new JSONArray();
				for (String[] firm : firms) {
					boolean matches = (firm[1] + "\n" + firm[2] + "\n" + firm[3]).toLowerCase(Locale.ROOT).contains(term);
					if (matches && ("1".equals(query.get("usado")) || !batches.containsValue(firm[0]))) {
						result.put(new JSONArray().put(firm[0]).put(firm[1]).put(firm[2]).put(firm[3]));
					}
				}
				return ok().put("result", result);
			}
		});
		server.createContext("/simcards/asignar_lote.php", new Handler() {
			JSONObject answer(Map<String, String> query) throws Exception {
				String batch = query.get("lote");
				if (batches.putIfAbsent(batch, query.get("idpdv")) != null) {
					return error("El lote " + batch + " ya est\u00e1 asignado.");
				}
				return ok();
			}
		});
		server.createContext("/simcards/desasignar_lote.php", new Handler() {
			JSONObject answer(Map<String, String> query) throws Exception {
				String batch = query.get("lote");
				if (batches.remove(batch) == null) {
					return error("El lote " + batch + " no est\u00e1 asignado.");
				}
				return ok();
			}
		});
		server.start();
	}

	public void addFirm(long id, String name, String address, String location) {
		firms.add(new String[] { String.valueOf(id), name, address, location });
	}

	/** The id of the firm that holds the batch, or null. */
	public String getBatchFirm(String batch) {
		return batches.get(batch);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public int getRequestCount() {
		return requestCount.get();
	}

	public void stop() {
		server.stop(0);
	}

	private static JSONObject ok() throws Exception {
		return new JSONObject().put("status", "ok").put("error", "");
	}

	private static JSONObject error(String cause) throws Exception {
		return new JSONObject().put("status", "error").put("error", cause);
	}

	private abstract class Handler implements HttpHandler {

		abstract JSONObject answer(Map<String, String> query) throws Exception;

		public void handle(HttpExchange exchange) throws IOException {
			requestCount.incrementAndGet();
			Map<String, String> query = new HashMap<String, String>();
			String rawQuery = exchange.getRequestURI().getRawQuery();
			for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
			}
			String body;
			try {
				body = (query.containsKey("idusuario") && query.containsKey("idfirma")
						? answer(query) : error("Usuario no identificado.")).toString();
			} catch (Exception e) {
				body = "{\"status\":\"error\",\"error\":\"Pedido inv\u00e1lido.\"}";
			}
			byte[] bytes = body.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}
}
