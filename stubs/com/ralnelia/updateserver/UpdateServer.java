// Stands in for the game's update server (its host and protocol are not in the repo): a loopback HTTP
// server that keeps the versions published for each package and answers GET /latest?pkg=<package> with
// the last one published, as {"version":..., "url":...} (404 when none is). TSIntro.checkLatestVersion
// asks it when the system property ordering.update.url points at http://127.0.0.1:<port>/latest.
package com.ralnelia.updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class UpdateServer {
	private static HttpServer server;
	private static final Map<String, String[]> latest = new HashMap<String, String[]>();

	// returns the bound port (port 0 = any free port)
	public static synchronized int start(int port) throws IOException {
		stop();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/latest", UpdateServer::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		synchronized (latest) {
			latest.clear();
		}
	}

	// a new release of a package and where it is downloaded
	public static void publish(String pkg, String version, String downloadUrl) {
		synchronized (latest) {
			latest.put(pkg, new String[] { version, downloadUrl });
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String pkg = null;
		String query = ex.getRequestURI().getRawQuery();
		for (String kv : query == null ? new String[0] : query.split("&")) {
			if (kv.startsWith("pkg="))
				pkg = URLDecoder.decode(kv.substring(4), StandardCharsets.UTF_8);
		}
		String[] release;
		synchronized (latest) {
			release = latest.get(pkg);
		}
		byte[] body;
		try {
			body = release == null ? new byte[0]
					: new JSONObject().put("version", release[0]).put("url", release[1]).toString().getBytes(StandardCharsets.UTF_8);
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
		ex.sendResponseHeaders(release == null ? 404 : 200, release == null ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
