/*
 * Static helpers for web pages: toasts, query-string parsing into a Bundle, POSTing user and
 * session IDs URL-encoded as UTF-8, and reading the SIM subscriber ID.
 */
package com.dradario.util;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class Util {

	public static Context context;

	/**
	 * 网页的 alert；网页所在的 WebView 用的是应用的 Context，所以用 Toast 显示
	 */
	public static void alert(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 把地址 ? 后面的参数解析到 Bundle 里
	 */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		// A URL without '?' gives an empty Bundle.
		int start = url.indexOf('?');
		if (start < 0) {
			return values;
		}
		for (String pair : url.substring(start + 1).split("&")) {
			int eq = pair.indexOf('=');
			// Pairs lacking '=' or with an empty name are skipped, and a repeated name keeps its
			// last value: "p?x=1&y&x=2" yields only x=2.
			if (eq > 0) {
				values.putString(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
			}
		}
		return values;
	}

	/**
	 * 以 POST 打开页面，带上用户 ID 和会话 ID
	 */
	public static void postData(WebView webView, String url, String uid, String sid) {
		// A null uid or sid is sent as an empty value.
		String data = "uid=" + encode(uid) + "&sid=" + encode(sid);
		// Both values are URL-encoded, so the body bytes are plain ASCII whatever the default
		// charset.
		webView.postUrl(url, data.getBytes());
	}

	public static String getSubscriberId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// On failure the text is kept undecoded.
			return s;
		}
	}

	private static String encode(String s) {
		try {
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
