/*
 * Tests of HttpRequestClient and its request helpers against the JDK's HttpServer on a free
 * loopback port, plus one SdkPrefs.checkAccount call to the test server. /flaky answers 500 on its
 * first hit and 200 after that. /echo records the body, Content-Type, the param header and the
 * method into seen before answering. A Recorder collects what one request delivers and the thread
 * it arrived on, and tests wait on its done(). The server starts before each test and stops after
 * it.
 */
package cn.egame.terminal.usersdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
	private HttpServer server;
	private String base;
	/**
	 * Counts hits on /flaky. It is reset between the two requests so the second one also meets the
	 * 500 first.
	 */
	private final AtomicInteger flakyHits = new AtomicInteger();
	/**
	 * Synchronized because the handlers write from server threads while the test thread reads.
	 */
	private final Map<String, String> seen = Collections.synchronizedMap(new HashMap<String, String>());

	/** Records what arrives at one ResponseCallback, and on which thread. */
	static class Recorder implements ResponseCallback {
		/**
		 * Volatile because the callbacks write these fields on one thread while the waiting test
		 * reads them on another.
		 */
		volatile Object result;
		volatile ResponseError error;
		volatile boolean onMainThread;
		volatile boolean throwInParse;

		public Object parse(Object response) {
			// The reply {"code":0} has no "missing" key, so optJSONObject returns null and
			// length() throws a NullPointerException inside parse.
			if (throwInParse) {
				((JSONObject) response).optJSONObject("missing").length();
			}
			return response;
		}

		public void onSuccess(Object result) {
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			this.result = result;
		}

		public void onError(ResponseError error) {
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			this.error = error;
		}

		boolean done() {
			// Done once either a result or an error has arrived.
			return result != null || error != null;
		}
	}

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port. The backlog is 10.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 10);
		server.createContext("/flaky", exchange -> answer(exchange, flakyHits.incrementAndGet() == 1 ? 500 : 200));
		server.createContext("/echo", exchange -> {
			InputStream in = exchange.getRequestBody();
			seen.put("body", new String(in.readAllBytes(), "UTF-8"));
			seen.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
			seen.put("param", exchange.getRequestHeaders().getFirst("param"));
			seen.put("method", exchange.getRequestMethod());
			answer(exchange, 200);
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static void answer(HttpExchange exchange, int status) throws IOException {
		// Every answer carries the same body, sent with a fixed length.
		byte[] body = "{\"code\":0}".getBytes("UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The SDK's own account check through HttpHelper and the stand-in, started on a thread without a Looper. */
	@Test
	public void checkAccountFromAPlainThreadIsAnsweredOnTheMainLooper() throws Exception {
		final List<Object> results = new ArrayList<Object>();
		final boolean[] onMain = new boolean[1];
		final UserInfoListener listener = new UserInfoListener() {
			public void onFailure() {
				results.add("failure");
			}

			public void onException(Exception exception) {
				results.add(exception);
			}

			public void onSuccess(Object obj) {
				onMain[0] = Looper.myLooper() == Looper.getMainLooper();
				results.add(obj);
			}
		};
		// Called from a plain thread without a Looper. The listener must still be called on the
		// main looper.
		new Thread(() -> SdkPrefs.checkAccount("10070101", "460001234567890", "865000000000001", 1, listener)).start();
		assertTrue(Wait.until(() -> !results.isEmpty()));
		assertTrue(results.get(0) instanceof UserInfo);
		assertTrue(onMain[0]);
	}

	@Test
	public void failedAttemptIsRetriedOnlyWhenTheConfigAllowsIt() throws Exception {
		Recorder once = new Recorder();
		// A retry count of 0 means one attempt, so the 500 reaches onError with error type 2.
		HttpRequestClient.getInstance().request(base + "/flaky", new RequestConfigBuilder().setRetryCount(0).build(), once);
		assertTrue(Wait.until(once::done));
		assertEquals(2, once.error.getErrorType());

		flakyHits.set(0);
		Recorder retried = new Recorder();
		// A retry count of 1 lets the second attempt get the 200. Two hits on the server prove
		// there were exactly two attempts.
		HttpRequestClient.getInstance().request(base + "/flaky", new RequestConfigBuilder().setRetryCount(1).build(), retried);
		assertTrue(Wait.until(retried::done));
		assertNull(retried.error);
		assertEquals(2, flakyHits.get());
	}

	@Test
	public void throwingParseAndUnreachableHostGoToOnError() throws Exception {
		Recorder throwing = new Recorder();
		throwing.throwInParse = true;
		HttpRequestClient.getInstance().request(base + "/echo", new RequestConfigBuilder().build(), throwing);
		assertTrue(Wait.until(throwing::done));
		assertNull(throwing.result);
		// Even when parse throws, onError is called on the main thread.
		assertTrue(throwing.onMainThread);

		// Nothing listens on that port, so connecting to it fails.
		String dead = "http://127.0.0.1:" + deadPort();
		Recorder unreachable = new Recorder();
		HttpRequestClient.getInstance().request(dead + "/echo", new RequestConfigBuilder().build(), unreachable);
		assertTrue(Wait.until(unreachable::done));
		assertTrue(unreachable.error.getMessage().contains("network"));
		// A connection failure reports a different error type from the type 2 seen for the 500
		// answer.
		assertFalse(unreachable.error.getErrorType() == 2);

		// a request whose protocol type has a host list moves on to those hosts
		LinkedList<String> hosts = new LinkedList<String>();
		hosts.add(base);
		// Registers base as the host list for the key "test-key". A request with that protocol
		// type then goes on to base after the dead host fails.
		HttpRequestClient.getInstance().setHostUrls("test-key", hosts);
		Recorder moved = new Recorder();
		HttpRequestClient.getInstance().request(dead + "/echo", new RequestConfigBuilder().setProtocolType("test-key").build(), moved);
		assertTrue(Wait.until(moved::done));
		assertNull(moved.error);
	}

	@Test
	public void paramsFormBodyHeadersAndMultipartReachTheServer() throws Exception {
		RequestParams params = new RequestParams();
		params.put("name", "a b&c");
		params.put("imsi", null);
		params.add("type", 3);
		// The null value is left out, the space becomes + and & becomes %26.
		assertEquals("name=a+b%26c&type=3", params.toString());

		List<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();
		form.add(new BasicNameValuePair("nickname", "x=y"));
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("param", params.toString());
		Recorder posted = new Recorder();
		HttpRequestClient.getInstance().request(base + "/echo",
				new RequestConfigBuilder().setMethod(1).setParams(form).setHeaders(headers).build(), posted);
		assertTrue(Wait.until(posted::done));
		assertEquals("POST", seen.get("method"));
		assertEquals("nickname=x%3Dy", seen.get("body"));
		assertEquals("name=a+b%26c&type=3", seen.get("param"));

		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("file_type", "100");
		Recorder uploaded = new Recorder();
		HttpRequestClient.getInstance().post(base + "/echo", new RequestConfigBuilder()
				.setEntity(new UploadBody(fields, new byte[] { 1, 2, 3 }, "/sdcard/a.jpg", 1).toEntity()).build(), uploaded);
		assertTrue(Wait.until(uploaded::done));
		assertTrue(seen.get("type").startsWith("multipart/form-data"));
		assertTrue(seen.get("body").contains("name=\"img\"; filename=\"/sdcard/a.jpg\""));
		assertTrue(seen.get("body").contains("image/jpeg"));
	}

	private static int deadPort() throws IOException {
		// Binds port 0 and closes the socket at once, which leaves a port number with nothing
		// listening on it.
		ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = probe.getLocalPort();
		probe.close();
		return port;
	}
}
