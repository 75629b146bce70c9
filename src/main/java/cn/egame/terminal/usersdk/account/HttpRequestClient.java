/*
 * Sends every request through execute. A cached pool of daemon threads runs fetch, which tries the
 * url and any host-list copies in turn. deliver then posts the body or the error to the main
 * looper, where the callback's type picks the parse and success methods. The request overload
 * fixes the response type, so the callback gets a JSONObject, a UTF-8 string or an input stream
 * over the bytes. Client-wide headers come from setConfig, and the per-request headers, method,
 * params, entity and timeout come from RequestConfig.
 */
package cn.egame.terminal.usersdk.account;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * The SDK's HTTP client, over HttpURLConnection. A request runs on a worker thread, which reads
 * the whole body; the callback's parse step and then its success or error method run on the main
 * thread, so requests may start on any thread. A failed attempt (network error or a status other
 * than 2xx) is made again up to the config's retry count; a request whose protocol type has a host
 * list (setHostUrls) moves on to those hosts when the original one fails.
 */
public class HttpRequestClient {
	/**
	 * The request overload fixes which of these applies, and so which callback type parse casts
	 * to.
	 */
	private static final int RESPONSE_JSON = 0;
	private static final int RESPONSE_STRING = 1;
	private static final int RESPONSE_RAW = 2;

	private static HttpRequestClient instance;
	/**
	 * A concurrent map, because setHostUrls may run on any thread while worker threads read it in
	 * candidateUrls.
	 */
	private static final Map<String, LinkedList<String>> hostUrls = new ConcurrentHashMap<String, LinkedList<String>>();
	/**
	 * Used by the two-argument request, which has no config of its own.
	 */
	private static final RequestConfig defaultConfig = new RequestConfigBuilder().build();
	/**
	 * Daemon threads do not keep the process alive, and the cached pool makes new threads as
	 * needed, so requests run in parallel.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "usersdk-http");
			thread.setDaemon(true);
			return thread;
		}
	});

	private HttpClientConfig config = new HttpClientBuilder().build();

	/**
	 * Synchronized, so two first callers on different threads get the same instance.
	 */
	public static synchronized HttpRequestClient getInstance() {
		if (instance == null) {
			instance = new HttpRequestClient();
		}
		return instance;
	}

	public void setConfig(HttpClientConfig config) {
		this.config = config;
	}

	/** Hosts that requests whose protocol type is key may be sent to. */
	public void setHostUrls(String key, LinkedList<String> hosts) {
		hostUrls.put(key, hosts);
	}

	public void request(String url, ResponseHandler handler) {
		execute(url, defaultConfig, false, RESPONSE_STRING, handler);
	}

	public void request(String url, RequestConfig config, ResponseHandler handler) {
		execute(url, config, false, RESPONSE_STRING, handler);
	}

	public void request(String url, RequestConfig config, RawCallback callback) {
		execute(url, config, false, RESPONSE_RAW, callback);
	}

	public void request(String url, RequestConfig config, ResponseCallback callback) {
		execute(url, config, false, RESPONSE_JSON, callback);
	}

	/**
	 * Takes the same JSON path as request, so a config whose method is POST still sends a POST.
	 */
	public void send(String url, RequestConfig config, ResponseCallback callback) {
		request(url, config, callback);
	}

	/** Like request, but always as a POST. */
	public void post(String url, RequestConfig config, ResponseCallback callback) {
		execute(url, config, true, RESPONSE_JSON, callback);
	}

	private void execute(final String url, final RequestConfig config, final boolean post,
			final int responseType, final Object callback) {
		// The header map is read here, on the calling thread, so a later setConfig does not change
		// a request that is already queued.
		final Map defaultHeaders = this.config.headers;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				byte[] body = null;
				ResponseError error = null;
				try {
					body = fetch(url, config, post, defaultHeaders);
				} catch (ResponseError e) {
					error = e;
				}
				deliver(body, error, responseType, callback);
			}
		});
	}

	private static void deliver(final byte[] body, final ResponseError error, final int responseType,
			final Object callback) {
		// Each delivery builds a Handler on the main looper, so callbacks run on the main thread
		// whatever thread did the work.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					onError(callback, error);
					return;
				}
				Object result;
				// Any throw while parsing, such as a body that is not JSON or a failure in the
				// callback's own parse, becomes a TYPE_SERVER error, so onSuccess only ever gets a
				// parsed result.
				try {
					result = parse(callback, responseType, body);
				} catch (Throwable e) {
					Logger.logError("HttpRequestClient", "parse: " + e);
					onError(callback, new ResponseError("data error: " + e, ResponseError.TYPE_SERVER));
					return;
				}
				// Uses the same cast order as onError: a callback that is neither a
				// ResponseCallback nor a ResponseHandler is treated as a RawCallback.
				if (callback instanceof ResponseCallback) {
					((ResponseCallback) callback).onSuccess(result);
				} else if (callback instanceof ResponseHandler) {
					((ResponseHandler) callback).onSuccess(result);
				} else {
					((RawCallback) callback).onSuccess(result);
				}
			}
		});
	}

	private static Object parse(Object callback, int responseType, byte[] body) throws Exception {
		if (responseType == RESPONSE_RAW) {
			return ((RawCallback) callback).parseResult(new ByteArrayInputStream(body));
		}
		// String and JSON responses are both decoded as UTF-8, whatever charset the server
		// declares.
		String text = new String(body, "UTF-8");
		if (responseType == RESPONSE_STRING) {
			return ((ResponseHandler) callback).parse(text);
		}
		return ((ResponseCallback) callback).parse(new JSONObject(text));
	}

	private static void onError(Object callback, ResponseError error) {
		if (callback instanceof ResponseCallback) {
			((ResponseCallback) callback).onError(error);
		} else if (callback instanceof ResponseHandler) {
			((ResponseHandler) callback).onError(error);
		} else {
			((RawCallback) callback).onError(error);
		}
	}

	/** Makes the attempts in turn and returns the first body that arrives. */
	static byte[] fetch(String url, RequestConfig config, boolean post, Map defaultHeaders) throws ResponseError {
		List<String> urls = candidateUrls(url, config.protocolType);
		ResponseError error = null;
		// Each candidate gets retryCount+1 tries, taken in rotation. With retryCount 2 and two
		// urls there are 6 attempts, in the order url, host, url, host, url, host.
		int attempts = (config.retryCount + 1) * urls.size();
		for (int i = 0; i < attempts; i++) {
			String attemptUrl = urls.get(i % urls.size());
			try {
				return fetchOnce(attemptUrl, config, post, defaultHeaders);
			} catch (ResponseError e) {
				error = e;
			} catch (IOException e) {
				error = new ResponseError("network error: " + e, ResponseError.TYPE_NETWORK);
			}
			Logger.logError("HttpRequestClient", attemptUrl + " -> " + error.getMessage());
		}
		// Only the last attempt's error reaches the caller; the earlier ones are only logged.
		throw error;
	}

	/** The url, then the same path on each host of the protocol type's host list. */
	private static List<String> candidateUrls(String url, String protocolType) {
		List<String> urls = new ArrayList<String>();
		urls.add(url);
		// A null protocolType, or one with no host list, leaves only the original url.
		LinkedList<String> hosts = protocolType == null ? null : hostUrls.get(protocolType);
		if (hosts != null) {
			try {
				URL parsed = new URL(url);
				for (String host : hosts) {
					String base = host.contains("://") ? host : "http://" + host;
					while (base.endsWith("/")) {
						base = base.substring(0, base.length() - 1);
					}
					// getFile keeps both the path and the query, so each host receives the same
					// path and parameters as the original url.
					String hosted = base + parsed.getFile();
					// Duplicates are skipped, so a host list that names the original host does not
					// double its tries.
					if (!urls.contains(hosted)) {
						urls.add(hosted);
					}
				}
			} catch (IOException e) {
				// When the original url cannot be parsed, no host copies are made and only that
				// url is tried.
				Logger.logError("HttpRequestClient", "host list: " + e);
			}
		}
		return urls;
	}

	private static byte[] fetchOnce(String url, RequestConfig config, boolean post, Map defaultHeaders)
			throws IOException, ResponseError {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// One timeout value, in milliseconds, limits both connecting and each read.
			connection.setConnectTimeout(config.timeout);
			connection.setReadTimeout(config.timeout);
			addHeaders(connection, defaultHeaders);
			// The request's headers are set after the client's, so a key present in both takes the
			// request's value.
			addHeaders(connection, config.headers);
			// post() forces POST; otherwise the config's method decides, and any other method
			// leaves the connection at its default GET.
			if (post || config.method == RequestConfig.METHOD_POST) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				byte[] form = null;
				// An entity supplies its own content type and body; without one, the params are
				// form-encoded as UTF-8.
				if (config.entity != null) {
					connection.setRequestProperty("Content-Type", config.entity.getContentType().getValue());
				} else {
					form = formBody(config.params).getBytes("UTF-8");
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				}
				// The Content-Type header is set before the output stream is opened, because
				// headers cannot change once writing starts.
				OutputStream out = connection.getOutputStream();
				if (config.entity != null) {
					config.entity.writeTo(out);
				} else {
					out.write(form);
				}
				out.close();
			}
			int status = connection.getResponseCode();
			// Any status outside 200–299, such as 304 or 404, throws here and counts as a failed
			// attempt that fetch retries.
			if (status < 200 || status >= 300) {
				throw new ResponseError("server error: HTTP " + status, ResponseError.TYPE_SERVER);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies the whole body into memory, 8192 bytes at a time, until the stream ends.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toByteArray();
		} finally {
			// The connection is released even when a bad status or a read error is thrown.
			connection.disconnect();
		}
	}

	private static void addHeaders(HttpURLConnection connection, Map headers) {
		if (headers == null) {
			return;
		}
		for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			// Null values are skipped; keys and values are turned into text with String.valueOf.
			if (entry.getValue() != null) {
				connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
			}
		}
	}

	private static String formBody(List params) {
		StringBuilder builder = new StringBuilder();
		if (params != null) {
			for (Object param : params) {
				NameValuePair pair = (NameValuePair) param;
				// Pairs with a null value are left out entirely; the rest are encoded with
				// RequestParams.encode and joined as name=value with &, for example a=1&b=2.
				if (pair.getValue() == null) {
					continue;
				}
				if (builder.length() > 0) {
					builder.append('&');
				}
				builder.append(RequestParams.encode(pair.getName())).append('=')
						.append(RequestParams.encode(pair.getValue()));
			}
		}
		return builder.toString();
	}
}
