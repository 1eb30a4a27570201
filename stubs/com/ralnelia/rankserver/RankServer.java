// Stands in for the game's ranking server (its host and protocol are not in the repo): an in-memory
// HTTP server on 127.0.0.1 that keeps players and really ranks the scores ranking.RankApi sends it.
// POST /nick, /score, /reset and GET /rank, /list. Parameters: uid, nick, lang, country, score,
// scope ("lang" or "whole"; lang "xx" = every language), page (from 1), size. Replies:
// {"result":"SUCCESS", "scope", "rank":{rank, score, nick, lang, country}, "list":[{...}]}
// or {"result":"FAIL", "code", "message"} with HTTP status 400/404.
package com.ralnelia.rankserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RankServer {
	private static HttpServer server;
	private static final Map<String, Player> players = new LinkedHashMap<String, Player>();

	static class Player {
		String id, nick = "", lang = "xx", country = "XX";
		int score;
	}

	// returns the bound port (port 0 = any free port)
	public static synchronized int start(int port) throws IOException {
		stop();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", RankServer::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		synchronized (players) {
			players.clear();
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		boolean post = "POST".equals(ex.getRequestMethod());
		String query = post ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery();
		Map<String, String> p = new HashMap<String, String>();
		for (String kv : query == null ? new String[0] : query.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0)
				p.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
		}
		int status = 200;
		JSONObject out = new JSONObject();
		try {
			synchronized (players) {
				status = answer(ex.getRequestURI().getPath(), post, p, out);
			}
		} catch (Exception e) {
			status = 400;
		}
		if (status != 200) {
			out = new JSONObject();
			try {
				out.put("result", "FAIL").put("code", status).put("message", "request failed");
			} catch (Exception e) {
			}
		}
		byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static int answer(String path, boolean post, Map<String, String> p, JSONObject out) throws Exception {
		String uid = p.get("uid"), scope = p.get("scope"), lang = p.get("lang");
		if (uid == null || scope != null && !scope.equals("lang") && !scope.equals("whole"))
			return 400;
		Player me = players.get(uid);
		if (post) {
			if (me == null) {
				me = new Player();
				me.id = uid;
				players.put(uid, me);
			}
			me.nick = p.getOrDefault("nick", me.nick);
			me.lang = p.getOrDefault("lang", me.lang);
			me.country = p.getOrDefault("country", me.country);
		}
		if (path.equals("/nick") || path.equals("/reset")) {
			if (path.equals("/reset"))
				me.score = 0;
			scope = "lang";
		} else if (path.equals("/score")) {
			me.score = Integer.parseInt(p.get("score"));
		} else if (path.equals("/list")) {
			List<Player> ranked = ranked(scope, lang);
			int size = Integer.parseInt(p.get("size"));
			JSONArray list = new JSONArray();
			for (int i = (Integer.parseInt(p.get("page")) - 1) * size; i >= 0 && i < ranked.size() && list.length() < size; i++)
				list.put(toJson(ranked.get(i), ranked));
			out.put("list", list);
		} else if (!path.equals("/rank") || post) {
			return 404;
		}
		out.put("result", "SUCCESS").put("scope", scope);
		if (me != null && !path.equals("/list")) {
			List<Player> ranked = ranked(scope, post ? me.lang : lang);
			if (ranked.contains(me))
				out.put("rank", toJson(me, ranked));
		}
		return 200;
	}

	// players of the scope ("lang" with lang "xx" = every language), best score first (ties keep their order of arrival)
	private static List<Player> ranked(String scope, String lang) {
		List<Player> list = new ArrayList<Player>();
		for (Player pl : players.values())
			if (!"lang".equals(scope) || lang == null || lang.equals("xx") || lang.equals(pl.lang))
				list.add(pl);
		list.sort((a, b) -> Integer.compare(b.score, a.score));
		return list;
	}

	private static JSONObject toJson(Player pl, List<Player> ranked) throws Exception {
		int rank = 1;
		for (Player other : ranked)
			if (other.score > pl.score)
				rank++;
		return new JSONObject().put("rank", rank).put("score", pl.score).put("nick", pl.nick).put("lang", pl.lang)
				.put("country", pl.country);
	}
}
