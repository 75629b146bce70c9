/*
 * Collects request parameters in a LinkedHashMap and writes them out as a URL query string. put
 * and add do the same thing, and a repeated key takes the last value put while keeping its first
 * position.
 */
package cn.egame.terminal.usersdk.account;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters, written by toString as "k1=v1&k2=v2" in the order they were put, values
 * URL-encoded; null values are left out.
 */
public class RequestParams {
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public void put(String key, Object value) {
		params.put(key, value);
	}

	public void add(String key, Object value) {
		put(key, value);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			if (builder.length() > 0) {
				builder.append('&');
			}
			// Only values are encoded and keys go out as given. For example, put("a", 1), put("b",
			// null), put("c", "x y") gives "a=1&c=x+y".
			builder.append(entry.getKey()).append('=').append(encode(String.valueOf(entry.getValue())));
		}
		return builder.toString();
	}

	static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
