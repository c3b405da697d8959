package net.norrato.b2b2c.android.http;

/**
 * A reply of the backend: its code, and its datas as JSON text.
 */
public class ResponseData {

	private final int code;
	private final String json;

	public ResponseData(int code, String json) {
		this.code = code;
		this.json = json;
	}

	public int getCode() {
		return code;
	}

	public String getJson() {
		return json;
	}
}
