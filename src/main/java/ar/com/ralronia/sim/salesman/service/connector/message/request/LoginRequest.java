/*
 * Holds the four login values and writes them into a JSONObject under short two-letter keys. The
 * password is kept exactly as passed in, so any hashing must happen before construction.
 */
package ar.com.ralronia.sim.salesman.service.connector.message.request;

import ar.com.ralronia.sim.salesman.support.model.JSONable;

import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Request de login: usuario, password (MD5 en hex), dispositivo y version de la aplicacion.
 */
public class LoginRequest implements JSONable {

	private String userName;

	private String password;

	private String deviceInfo;

	private Double applicationVersion;

	public LoginRequest(String userName, String password, String deviceInfo, Double applicationVersion) {
		this.userName = userName;
		this.password = password;
		this.deviceInfo = deviceInfo;
		this.applicationVersion = applicationVersion;
	}

	/**
	 * Builds a new object on each call, so repeated calls give independent JSON objects with the
	 * same four keys.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("un", userName);
		json.put("pw", password);
		json.put("di", deviceInfo);
		json.put("av", applicationVersion);
		return json;
	}

}
