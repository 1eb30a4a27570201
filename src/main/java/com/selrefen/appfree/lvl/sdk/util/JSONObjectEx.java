package com.selrefen.appfree.lvl.sdk.util;

import org.json.JSONObject;

/**
 * 없는 키는 null 대신 "" 를 돌려주는 JSONObject.
 */
public class JSONObjectEx {
	private final JSONObject object;

	public JSONObjectEx(JSONObject object) {
		this.object = object;
	}

	public String get(String key) {
		return object.isNull(key) ? "" : object.optString(key, "");
	}
}
