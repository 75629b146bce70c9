/*
 * Lazily created, process-wide holder of user ID, session ID and key.
 */
package com.dradario.util;

public class Config {

	private static Config config;

	private String uid;
	private String sid;
	private String key;

	/**
	 * Synchronized so concurrent first callers share one instance.
	 */
	public static synchronized Config getConfig() {
		if (config == null) {
			config = new Config();
		}
		return config;
	}

	public void setUID(String uid) {
		this.uid = uid;
	}

	public String getUID() {
		return uid;
	}

	public String getSID() {
		return sid;
	}

	public String getKEY() {
		return key;
	}
}
