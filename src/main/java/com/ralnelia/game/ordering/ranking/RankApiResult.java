/*
 * Parses a ranking reply, and the constructor rejects it unless its result field equals SUCCESS,
 * ignoring case.
 */
package com.ralnelia.game.ordering.ranking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Vector;

// 랭킹 서버 응답 (JSON): result, scope, rank{...}, list[{...}]
public class RankApiResult {
	private JSONObject json;
	public Vector<RankInfo> listInfos;

	RankApiResult(String body) throws RankException {
		try {
			json = new JSONObject(body);
			if (!"SUCCESS".equalsIgnoreCase(json.optString("result"))) {
				// A missing code defaults to 1, which stays apart from the negative local codes.
				throw new RankException(json.optInt("code", 1), json.optString("message"));
			}
			// listInfos stays null when the reply has no list array; a list element that is not an
			// object throws and becomes ERR_PARSE.
			JSONArray list = json.optJSONArray("list");
			if (list != null) {
				listInfos = new Vector<RankInfo>();
				for (int i = 0; i < list.length(); i++) {
					listInfos.add(toRankInfo(list.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			throw new RankException(RankException.ERR_PARSE, e.getMessage());
		}
	}

	/**
	 * Returns null both for an absent key and for a JSON null.
	 */
	public String getVal(String key) {
		return json.isNull(key) ? null : json.optString(key);
	}

	// 응답에 순위 정보가 없으면 null
	public RankInfo getRankInfo() {
		JSONObject o = json.optJSONObject("rank");
		return o == null ? null : toRankInfo(o);
	}

	/**
	 * Missing fields fall back to rank and score 0, nick "", lang "xx" and country "XX".
	 */
	private static RankInfo toRankInfo(JSONObject o) {
		RankInfo info = new RankInfo();
		info.mRank = o.optInt("rank");
		info.mScore = o.optInt("score");
		info.mNick = o.optString("nick");
		info.mLang = o.optString("lang", "xx");
		info.mCountry = o.optString("country", "XX");
		return info;
	}
}
