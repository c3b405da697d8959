/*
 * Holds a key, username and userid read once from a JSON string by newInstanceList; there are no
 * setters.
 */
package net.norrato.b2b2c.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login a sign-up returns.
 */
public class Login {

	private String key;
	private String username;
	private String userid;

	public static Login newInstanceList(String json) {
		Login login = new Login();
		try {
			JSONObject obj = new JSONObject(json);
			// optString gives an empty string for a missing key; if parsing fails, all three
			// fields stay null and the Login is still returned.
			login.key = obj.optString("key");
			login.username = obj.optString("username");
			login.userid = obj.optString("userid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return login;
	}

	public String getKey() {
		return key;
	}

	public String getUsername() {
		return username;
	}

	public String getUserid() {
		return userid;
	}
}
