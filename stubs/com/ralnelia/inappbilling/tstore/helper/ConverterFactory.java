// Stand-in for the T store IAP sample's helper.ConverterFactory (SDK sample source; the original used Gson): JSON to and
// from the pdu classes, with org.json.
package com.ralnelia.inappbilling.tstore.helper;

import com.ralnelia.inappbilling.tstore.pdu.CommandRequest;
import com.ralnelia.inappbilling.tstore.pdu.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConverterFactory {

	private static final Converter converter = new Converter();

	public static Converter getConverter() {
		return converter;
	}

	public static class Converter {

		public String toJson(CommandRequest request) {
			try {
				JSONObject param = new JSONObject().put("appid", request.param.appid)
						.put("product_id", new JSONArray(request.param.product_id));
				return new JSONObject().put("method", request.method).put("param", param).toString();
			} catch (JSONException e) {
				throw new IllegalArgumentException(e);
			}
		}

		// null when the text is not a plugin answer
		public Response fromJson(String json) {
			try {
				JSONObject root = new JSONObject(json);
				JSONObject result = root.getJSONObject("result");
				Response response = new Response();
				response.method = root.optString("method");
				response.result = new Response.Result();
				response.result.code = result.getString("code");
				response.result.message = result.optString("message");
				response.result.txid = result.optString("txid");
				response.result.receipt = result.optString("receipt");
				response.result.count = result.optInt("count");
				response.result.product = new ArrayList<Response.Product>();
				JSONArray products = result.optJSONArray("product");
				for (int i = 0; products != null && i < products.length(); i++) {
					JSONObject p = products.getJSONObject(i);
					Response.Product product = new Response.Product();
					product.id = p.optString("id");
					product.name = p.optString("name");
					product.price = p.optDouble("price", 0);
					product.type = p.optString("type");
					product.kind = p.optString("kind");
					product.validity = p.optString("validity");
					product.startDate = p.optString("startDate");
					product.endDate = p.optString("endDate");
					JSONObject status = p.optJSONObject("status");
					if (status != null) {
						product.status = new Response.Status();
						product.status.code = status.optString("code");
						product.status.message = status.optString("message");
					}
					response.result.product.add(product);
				}
				return response;
			} catch (JSONException e) {
				return null;
			}
		}
	}
}
