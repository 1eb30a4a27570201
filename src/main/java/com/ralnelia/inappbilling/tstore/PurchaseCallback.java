/*
 * Handles the reply to a payment request sent by TstoreClient.processPurchase. Plugin errors and
 * null, empty, unparsable or non-"0000" replies are reported to the receiver as -9999, and then
 * the plugin is exited. A "0000" reply is passed as app id, transaction id and receipt to a
 * PurchaseVerifier.
 */
package com.ralnelia.inappbilling.tstore;

import com.skplanet.dodo.IapPlugin.RequestCallback;
import com.skplanet.dodo.IapResponse;
import com.ralnelia.inappbilling.tstore.helper.ConverterFactory;
import com.ralnelia.inappbilling.tstore.pdu.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseCallback implements RequestCallback {

	
	final TstoreClient client;
	PurchaseCallback(TstoreClient client) {
		this.client = client;
	}
	
	@Override
	public void onResponse(IapResponse response) {
		if (response == null || response.getContentLength() <= 0) {
        	// 구매 실패
			if(client.receiver != null)
				client.receiver.onInAppBillingResult(client.lastCommand, -9999,client.errorMessage);
	        
	        client.exitPlugin();
            return;
        }
		
		Response parsedResponse = ConverterFactory.getConverter().fromJson(response.getContentToString());
        
		if (parsedResponse == null) {
            // parse fail
			if(client.receiver != null)
				client.receiver.onInAppBillingResult(client.lastCommand, -9999, client.errorMessage);
	        
            client.exitPlugin();
            return;
        }
		
		
        if (!parsedResponse.result.code.equals("0000")) {
        	// The failure text joins the server message and the code as "message(code)".
        	if(client.receiver != null)
        		client.receiver.onInAppBillingResult(client.lastCommand, -9999, parsedResponse.result.message + "(" + parsedResponse.result.code + ")");
	        
            client.exitPlugin();
            return;
        }
        
        if (parsedResponse.result.code.equals("0000")) {
            // 구매 성공
            PurchaseVerifier verifier = new PurchaseVerifier(client);
            
            // A failed put is only printed, so the verifier may get a JSON string that is missing
            // later keys.
            JSONObject verifyJson = new JSONObject();
            try {
				verifyJson.put("appid", client.productInfo.app_id);
				verifyJson.put("txid", parsedResponse.result.txid);
				verifyJson.put("signdata", parsedResponse.result.receipt);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            
            // This path neither reports to the receiver nor exits the plugin itself.
            verifier.execute(verifyJson.toString());
        } else {
            // 구매 실패
        	if(client.receiver != null)
        		client.receiver.onInAppBillingResult(client.lastCommand, -9999, parsedResponse.result.message + "(" + parsedResponse.result.code + ")");
	        
            client.exitPlugin();
            return;
        }
	}

	/**
	 * Plugin errors report errMessage with errCode in parentheses, then exit the plugin.
	 */
	@Override
	public void onError(String reqId, String errCode,
			String errMessage) {
		// 구매 실패
		if(client.receiver != null)
			client.receiver.onInAppBillingResult(client.lastCommand, -9999, errMessage + "(" + errCode + ")");
        
        client.exitPlugin();
	}

}
