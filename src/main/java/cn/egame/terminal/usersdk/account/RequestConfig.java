package cn.egame.terminal.usersdk.account;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Settings of one request, made by RequestConfigBuilder.
 */
public class RequestConfig {
	/**
	 * Values for the method field; the builder stores any int it is given, so other numbers are
	 * not rejected here.
	 */
	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;

	/** 0 GET, 1 POST. */
	int method = METHOD_GET;
	/** Attempts after the first one. */
	int retryCount;
	/** Connect and read timeout in ms. */
	int timeout = 10000;
	/** Cache mode; 0, the only value used, caches nothing. */
	int mode;
	/** Form fields (NameValuePair) sent as the body of a POST. */
	List params;
	/** Key of the host list (HttpRequestClient.setHostUrls) the request may move to. */
	String protocolType;
	Map headers;
	/** Body of a POST in place of the form fields, such as a multipart upload. */
	HttpEntity entity;
}
