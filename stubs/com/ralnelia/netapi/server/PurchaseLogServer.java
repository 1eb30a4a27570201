// Stand-in for the maker's purchase-log server (NetAPI2's save_purchase_game_log.php): a loopback HTTP server that
// records each form post it is sent and answers {"res":{"rcode":"0","rdesc":...}} as NetApiResponseHandler expects.
// Point the app at it with -Dnetapi.baseUrl=<getBaseUrl()>.
package com.ralnelia.netapi.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PurchaseLogServer implements HttpHandler {
	static final String PATH = "/save_translate/";

	private final HttpServer server;
	private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

	public PurchaseLogServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(PATH + "save_purchase_game_log.php", this);
		server.start();
	}

	// host:port/path/ as NetAPI2 joins it after "http://"
	public String getBaseUrl() {
		return "127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	// the next post received ("x-tss-packagename=...&" + form body), or null after the timeout
	public String take(long timeoutMillis) throws InterruptedException {
		return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String pkg = exchange.getRequestHeaders().getFirst("x-tss-packagename");
		boolean ok = "POST".equals(exchange.getRequestMethod()) && pkg != null && body.contains("pkg=");
		byte[] reply = ("{\"res\":{\"rcode\":\"" + (ok ? 0 : 900) + "\",\"rdesc\":\"" + (ok ? "saved" : "invalid parameter")
				+ "\"}}").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
		if (ok)
			received.add("x-tss-packagename=" + pkg + "&" + body);
	}
}
