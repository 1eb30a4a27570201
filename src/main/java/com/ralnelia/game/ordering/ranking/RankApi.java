/*
 * Sends ranking requests over HttpURLConnection and wraps each reply in a RankApiResult. Every
 * call goes through request(), which puts the stored user id first as uid, adds lang and country
 * where a method needs them, and either posts the query as a form body or appends it to the URL.
 * Network failures become a RankException with ERR_NETWORK; server and parse failures are raised
 * by RankApiResult.
 */
package com.ralnelia.game.ordering.ranking;

import com.ralnelia.game.ordering.util.TSUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 랭킹 서버 클라이언트: HTTP 요청, JSON 응답 (RankApiResult)
public class RankApi {
	// 서버 주소 설정 (테스트/로컬 실행 시 루프백으로 지정)
	public static final String URL_PROPERTY = "ordering.rank.url";
	private static final String DEFAULT_URL = "http://rank.ranking.example";
	/**
	 * Used for both connecting and reading, in milliseconds, so a stalled server fails after about
	 * 10 seconds in each phase.
	 */
	private static final int TIMEOUT = 10000;

	private String userId;
	private String lang;
	private String country;

	public RankApi(String userId, String lang, boolean unused, String country) {
		this.userId = userId;
		this.lang = lang;
		this.country = country;
	}

	public RankApiResult changeNick(String nick) throws RankException {
		return request("/nick", true, new QueryParam("nick", nick), new QueryParam("lang", lang), new QueryParam("country", country));
	}

	public RankApiResult setScore(String nick, String scope, int score) throws RankException {
		return request("/score", true, new QueryParam("nick", nick), new QueryParam("lang", lang), new QueryParam("country", country),
				new QueryParam("scope", scope), new QueryParam("score", Integer.toString(score)));
	}

	public RankApiResult getRank(String scope) throws RankException {
		return getRank(scope, lang);
	}

	public RankApiResult getRank(String scope, String lang) throws RankException {
		return request("/rank", false, new QueryParam("scope", scope), new QueryParam("lang", lang));
	}

	public RankApiResult getRankList(int page, int size, String scope) throws RankException {
		return getRankList(page, size, scope, lang);
	}

	/**
	 * Turns the numeric language into a code with TSUtil.getLanguageCodeByNum: 2 becomes "en", and
	 * any value outside 1..10 becomes "xx".
	 */
	public RankApiResult getRankList(int page, int size, String scope, int lang) throws RankException {
		return getRankList(page, size, scope, TSUtil.getLanguageCodeByNum(lang));
	}

	private RankApiResult getRankList(int page, int size, String scope, String lang) throws RankException {
		return request("/list", false, new QueryParam("page", Integer.toString(page)),
				new QueryParam("size", Integer.toString(size)), new QueryParam("scope", scope), new QueryParam("lang", lang));
	}

	/**
	 * Errors are printed and dropped, so callers get no sign that the reset failed.
	 */
	public void resetRanking() {
		try {
			request("/reset", true);
		} catch (RankException e) {
			e.printStackTrace();
		}
	}

	private RankApiResult request(String path, boolean post, QueryParam... params) throws RankException {
		StringBuilder query = new StringBuilder(new QueryParam("uid", userId).toString());
		for (QueryParam p : params) {
			// Parameters whose toString() returns null are left out of the query.
			if (p.toString() != null) {
				query.append("&").append(p);
			}
		}
		HttpURLConnection conn = null;
		try {
			// The system property, when set, replaces the default base URL.
			String base = System.getProperty(URL_PROPERTY, DEFAULT_URL);
			conn = (HttpURLConnection) new URL(base + path + (post ? "" : "?" + query)).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			// Status codes of 400 and above read the error stream, so the server's error body is
			// still parsed and can supply its own code and message.
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// getErrorStream may return null, which leaves the body empty; RankApiResult then
			// fails to parse it and throws ERR_PARSE.
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			return new RankApiResult(body.toString("UTF-8"));
		} catch (IOException e) {
			throw new RankException(RankException.ERR_NETWORK, e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
