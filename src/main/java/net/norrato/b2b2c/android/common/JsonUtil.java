package net.norrato.b2b2c.android.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * JSON through gson.
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * The value under key as text (an object or array as its JSON); null when the key or the
	 * object is missing.
	 */
	public static String getString(String json, String key) {
		JsonElement value = member(json, key);
		if (value == null || value.isJsonNull()) {
			return null;
		}
		return value.isJsonPrimitive() ? value.getAsString() : value.toString();
	}

	public static <T> T getBean(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	/**
	 * Parses the value under key as the given type.
	 */
	public static Object getBean(String json, String key, Type type) {
		return gson.fromJson(member(json, key), type);
	}

	private static JsonElement member(String json, String key) {
		try {
			JsonElement element = new JsonParser().parse(json);
			return element.isJsonObject() ? ((JsonObject) element).get(key) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
