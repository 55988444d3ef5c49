/*
 * Contract for objects that render themselves as an org.json.me JSONObject.
 */
package ar.com.ralronia.sim.salesman.support.model;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public interface JSONable {
	public JSONObject toJson() throws JSONException;
}
