/*
 * Stand-in for the J2ME org.json.me library, which no registry serves: only the members that the
 * app calls, handing the work on to Android's own org.json.
 */
package org.json.me;

public class JSONException extends Exception {

	private static final long serialVersionUID = 1L;

	public JSONException(String message) {
		super(message);
	}
}
