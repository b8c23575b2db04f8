// Stand-in for the app's server (not the real one): it keeps the push registration ids that
// ServerUtilities sends. Start: java stubs/server/RegistrationServer.java [port], 8080 by default.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RegistrationServer {
	public final Set<String> registered = ConcurrentHashMap.newKeySet();
	private final HttpServer http;

	public RegistrationServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/register", this::register);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Takes "regId=..." in a POST body; refuses a request without one. */
	private void register(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String regId = null;
		for (String pair : body.split("&")) {
			if (pair.startsWith("regId=")) {
				regId = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
			}
		}
		boolean ok = "POST".equals(exchange.getRequestMethod()) && regId != null && !regId.isEmpty();
		if (ok) {
			registered.add(regId);
		}
		exchange.sendResponseHeaders(ok ? 200 : 400, -1);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		RegistrationServer server = new RegistrationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("registration server on port " + server.port());
	}
}
