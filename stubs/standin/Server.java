/* Stand-in for the servers the code calls: the account SDK's API, the aggregator's account server and the game server.
   Those are sign-in and game services outside this build; this one process answers the requests the code makes, from
   its input and from what it keeps in memory, on this machine (stubs/hosts points the host names here).
   Each area registers its routes (path -> answer) in its own class. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Server {
	public interface Route {
		/** A String or JSONObject is sent as JSON text, a byte[] as an image. */
		Object answer(Request request) throws Exception;
	}

	public static final int[] PORTS = { 80, 9000, 8088 };
	static final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();

	public static void route(String path, Route route) {
		routes.put(path, route);
	}

	public static void main(String[] args) throws IOException {
		GameRoutes.register();
		LoginRoutes.register();
		RegisterRoutes.register();
		StartRoutes.register();
		GiftRoutes.register();
		StoreRoutes.register();
		CenterRoutes.register();
		for (int port : PORTS) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
			server.createContext("/", Server::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		System.out.println("stand-in server listening on 127.0.0.1, ports 80, 9000, 8088");
	}

	private static void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			Request request = new Request(exchange);
			Route route = routes.get(request.path);
			if (route == null) {
				status = 404;
				body = ("no route " + request.path).getBytes("UTF-8");
			} else {
				Object answer = route.answer(request);
				if (answer instanceof byte[]) {
					body = (byte[]) answer;
					type = "image/png";
				} else {
					body = String.valueOf(answer).getBytes("UTF-8");
				}
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
