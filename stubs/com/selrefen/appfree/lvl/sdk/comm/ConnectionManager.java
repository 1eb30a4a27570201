// Stand-in for the olleh AppFree licence server client (com.selrefen.appfree.lvl.sdk.comm, not available): the server
// always refuses, whatever it is sent, so the licence check never passes.
package com.selrefen.appfree.lvl.sdk.comm;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionManager {
	public static final String SUC_OK = "__SUCCESS__";
	public static final String TIMEOUT = "__TIMEOUT__";

	static final String FAILED = "__FAILED__";
	static final String MESSAGE = "라이센스 서버가 요청을 거절했습니다.";

	public JSONObject registDevice(String phoneNum, String macAddress, String imei, String deviceModel,
			String contentsId) {
		return refuse();
	}

	public JSONObject checkLicense(String deviceToken, String appId, String nat, String phoneNum) {
		return refuse();
	}

	public JSONObject appLaunch(String deviceToken, String appId, String nat, String phoneNum) {
		return refuse();
	}

	private static JSONObject refuse() {
		try {
			return new JSONObject().put("result", FAILED).put("message", MESSAGE);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
