/*
 * Stand-in for the two servers the app talks to, which cannot be had here, on this machine. As the
 * login service it refuses every login (Reason "ES000004": the account has expired, Planner null);
 * as the update host it serves the files of one folder (version.xml and the update package), from
 * the byte that a "Range: bytes=N-" header asks for when there is one.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

public class StandInServer {
	private final HttpServer server;

	public StandInServer(final File folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(folder, exchange.getRequestURI().getPath());
				byte[] body;
				int status = 200;
				if ("POST".equals(exchange.getRequestMethod())) {
					body = "{\"Reason\":\"ES000004\",\"Planner\":null}".getBytes("UTF-8");
					exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				} else if (file.isFile()) {
					body = Files.readAllBytes(file.toPath());
					String range = exchange.getRequestHeaders().getFirst("Range");
					if (range != null) {
						int from = Integer.parseInt(range.replaceAll("\\D", ""));
						exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
						body = Arrays.copyOfRange(body, from, body.length);
						status = 206;
					}
				} else {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				exchange.sendResponseHeaders(status, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
