// Stand-in for the T store IAP sample's helper.CommandBuilder (SDK sample source): the JSON of plugin commands.
package com.ralnelia.inappbilling.tstore.helper;

import com.ralnelia.inappbilling.tstore.pdu.CommandRequest;

public class CommandBuilder {

	public String requestProductInfo(String appid) {
		return ConverterFactory.getConverter().toJson(
				CommandRequest.makeRequest("request_product_info", CommandRequest.Parameter.makeParam(appid)));
	}

	public String requestPurchaseHistory(String appid, String... pids) {
		return ConverterFactory.getConverter().toJson(
				CommandRequest.makeRequest("request_purchase_history", CommandRequest.Parameter.makeParam(appid, pids)));
	}
}
