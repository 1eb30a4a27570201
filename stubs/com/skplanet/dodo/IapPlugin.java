// Stand-in for the SK planet T store IAP plugin (com.skplanet.dodo, not on Maven Central), which talks to the T store app.
// Commands are answered from the store's product list (empty until registerProduct adds to it) and with no purchase in
// the history; every payment fails.
package com.skplanet.dodo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IapPlugin {

	public interface RequestCallback {
		void onResponse(IapResponse response);

		void onError(String reqId, String errCode, String errMessage);
	}

	// the products registered on the store for each app id
	private static final Map<String, JSONArray> products = new HashMap<String, JSONArray>();
	private static int lastRequestId = 0;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static IapPlugin getPlugin(Context context, String mode) {
		return new IapPlugin();
	}

	// the store side: what the developer registered for an app (tests call this to fill the product list)
	public static synchronized void registerProduct(String appId, String productId, String name, int price) {
		JSONArray list = products.get(appId);
		if (list == null)
			products.put(appId, list = new JSONArray());
		try {
			list.put(new JSONObject().put("id", productId).put("name", name).put("price", price));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public Bundle sendCommandRequest(String json, final RequestCallback callback) {
		final String reqId = nextRequestId();
		final String answer;
		try {
			JSONObject request = new JSONObject(json);
			String method = request.getString("method");
			JSONArray found = new JSONArray();
			if (method.equals("request_product_info")) {
				synchronized (IapPlugin.class) {
					JSONArray list = products.get(request.getJSONObject("param").getString("appid"));
					if (list != null)
						found = new JSONArray(list.toString());
				}
			}
			answer = new JSONObject().put("method", method).put("result", new JSONObject().put("code", "0000")
					.put("message", "success").put("count", found.length()).put("product", found)).toString();
		} catch (JSONException e) {
			post(callback, reqId, null, "-1", "invalid request: " + e.getMessage());
			return requestBundle(reqId);
		}
		post(callback, reqId, answer, null, null);
		return requestBundle(reqId);
	}

	public Bundle sendPaymentRequest(String params, RequestCallback callback) {
		String reqId = nextRequestId();
		post(callback, reqId, null, "-100", "payment failed: " + params);
		return requestBundle(reqId);
	}

	public void exit() {
		handler.removeCallbacksAndMessages(null);
	}

	private static synchronized String nextRequestId() {
		return String.valueOf(++lastRequestId);
	}

	private static Bundle requestBundle(String reqId) {
		Bundle bundle = new Bundle();
		bundle.putString("req.id", reqId);
		return bundle;
	}

	private void post(final RequestCallback callback, final String reqId, final String answer, final String errCode,
			final String errMessage) {
		handler.post(new Runnable() {
			public void run() {
				if (answer != null)
					callback.onResponse(new IapResponse(answer));
				else
					callback.onError(reqId, errCode, errMessage);
			}
		});
	}
}
