/* Part of the stand-in server (see Server): one request, with its query and form parameters. */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the whole body, then parses the query and, for urlencoded forms, the body into one map,
 * where a form value replaces a same-named query value.
 */
public class Request {
	public final String path;
	public final Map<String, String> params = new HashMap<String, String>();
	public final byte[] body;
	public final HttpExchange exchange;

	Request(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		path = exchange.getRequestURI().getPath();
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		body = bytes.toByteArray();
		parse(exchange.getRequestURI().getRawQuery());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(body, "UTF-8"));
		}
	}

	private void parse(String query) throws IOException {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8").trim(),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	public String get(String name) {
		return params.get(name);
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}
}
