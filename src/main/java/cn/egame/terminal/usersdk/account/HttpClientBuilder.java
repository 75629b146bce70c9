/*
 * Builds an HttpClientConfig from a header map, which is an empty HashMap unless setHeaders
 * replaces it.
 */
package cn.egame.terminal.usersdk.account;

import java.util.HashMap;
import java.util.Map;

public class HttpClientBuilder {
	private Map headers = new HashMap();

	public HttpClientBuilder setHeaders(Map headers) {
		this.headers = headers;
		return this;
	}

	public HttpClientConfig build() {
		return new HttpClientConfig(headers);
	}
}
