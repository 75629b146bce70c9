package cn.egame.terminal.usersdk.account;

import java.util.Map;

/**
 * Settings of a client: the headers sent with every request.
 */
public class HttpClientConfig {
	/**
	 * The builder's map itself; null sends no default headers.
	 */
	final Map headers;

	HttpClientConfig(Map headers) {
		this.headers = headers;
	}
}
