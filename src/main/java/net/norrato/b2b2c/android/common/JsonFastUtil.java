/*
 * Static fastjson wrappers: one parses a JSON object into a given class, the other parses a JSON
 * array into a list of that class.
 */
package net.norrato.b2b2c.android.common;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON through fastjson.
 */
public class JsonFastUtil {

	public static <T> T fromJsonFast(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

	public static <T> List<T> readListValue(String jsonArray, Class<T> clazz) {
		return JSON.parseArray(jsonArray, clazz);
	}
}
