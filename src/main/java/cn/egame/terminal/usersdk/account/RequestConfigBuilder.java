/*
 * Fills one RequestConfig through chained setters and hands it out from build.
 */
package cn.egame.terminal.usersdk.account;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Fields that are never set keep the RequestConfig defaults: GET, no retries, a 10000 ms timeout
 * and mode 0.
 */
public class RequestConfigBuilder {
	private final RequestConfig config = new RequestConfig();

	public RequestConfigBuilder setMethod(int method) {
		config.method = method;
		return this;
	}

	public RequestConfigBuilder setRetryCount(int retryCount) {
		config.retryCount = retryCount;
		return this;
	}

	public RequestConfigBuilder setTimeout(int timeout) {
		config.timeout = timeout;
		return this;
	}

	public RequestConfigBuilder setMode(int mode) {
		config.mode = mode;
		return this;
	}

	public RequestConfigBuilder setParams(List params) {
		config.params = params;
		return this;
	}

	public RequestConfigBuilder setProtocolType(String protocolType) {
		config.protocolType = protocolType;
		return this;
	}

	public RequestConfigBuilder setHeaders(Map headers) {
		config.headers = headers;
		return this;
	}

	public RequestConfigBuilder setEntity(HttpEntity entity) {
		config.entity = entity;
		return this;
	}

	/**
	 * Returns the builder's own object, not a copy: a second build gives the same instance, and
	 * setters called after build still change it.
	 */
	public RequestConfig build() {
		return config;
	}
}
