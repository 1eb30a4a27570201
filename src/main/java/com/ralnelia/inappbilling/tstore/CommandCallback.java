/*
 * Receives replies to non-payment requests sent through TstoreClient.processCommand and reports
 * them to the client's receiver as (lastCommand, code, text), with 0 for success and -9999 for
 * failure. Plugin errors and null, empty or unparsable replies are reported with the failure code,
 * and then the plugin is exited. A successful product-info or purchase-history reply is reduced to
 * a small JSON object of title, price, sku and purchase for the client's configured products. For
 * command 8 the product-info reply is passed through whole instead.
 */
package com.ralnelia.inappbilling.tstore;

import com.skplanet.dodo.IapPlugin.RequestCallback;
import com.skplanet.dodo.IapResponse;
import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.inappbilling.tstore.helper.ConverterFactory;
import com.ralnelia.inappbilling.tstore.pdu.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CommandCallback implements RequestCallback {

	/**
	 * The client's fields are read when the reply arrives, so lastCommand, receiver and
	 * productInfo reflect the client at that moment, not when the request was sent.
	 */
	final TstoreClient client;
	
	CommandCallback(TstoreClient client) {
		this.client = client;
	}

	@Override
	public void onError(String reqId, String errCode,
			String errMessage) {
		
		GameManager.e("onError() : " + errMessage);
		if(client.receiver != null)
			client.receiver.onInAppBillingResult(client.lastCommand, -9999, errMessage);
        client.exitPlugin();
	}

	@Override
	public void onResponse(IapResponse response) {
		// A null reply, or one with no content, counts as failure and is reported with the
		// client's localized message rather than with anything from the reply.
		if(response != null && response.getContentLength() > 0)
		{
			GameManager.e("data.getContentToString() : " + response.getContentToString());
		}
		else
		{
			GameManager.e("onResponse() : " + client.errorMessage);
			if(client.receiver != null)
				client.receiver.onInAppBillingResult(client.lastCommand, -9999, client.errorMessage);
	        client.exitPlugin();
	        return;
		}
		Response parsedResponse = ConverterFactory.getConverter().fromJson(response.getContentToString());
		if(parsedResponse == null)
		{
			GameManager.e("onResponse() : " + client.errorMessage);
			if(client.receiver != null)
				client.receiver.onInAppBillingResult(client.lastCommand, -9999, client.errorMessage);
	        client.exitPlugin();
	        return;
		}
		// Only result code "0000" is success; any other code is only logged in the else branch
		// below.
		if (parsedResponse.result.code.equals("0000")) {// 응답성공
			
			if(parsedResponse.method.equalsIgnoreCase("request_product_info"))
			{
				// 8: full product info requested, passed through unchanged
				if(client.lastCommand != 8)
				{
					// Only the first configured product id is looked up, case-insensitively; when
					// several products match, each later match overwrites title, price and sku.
					List<Response.Product> products = parsedResponse.result.product;
					int size = products.size();
					JSONObject json = new JSONObject();
					String pid = client.productInfo.inapp_pid[0];
					
					for(int i = 0;i < size;++i)
					{
						try {
							if(products.get(i).id.equalsIgnoreCase(pid))
							{
								json.put("title", products.get(i).name);
								json.put("price", products.get(i).price);
								json.put("sku", products.get(i).id);
								json.put("purchase", false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						GameManager.e("=================" + i + "====================");
						GameManager.e("name : " + products.get(i).name);
						GameManager.e("price : " + products.get(i).price);
						GameManager.e("id : " + products.get(i).id);
						GameManager.e("==========================================");
					}
					
					// toString never returns null, and an object with no match serializes as "{}",
					// length 2, so this success branch is taken even when nothing matched.
					if(json.toString() != null && json.toString().length() != 0)
					{
						if(client.receiver != null)
							client.receiver.onInAppBillingResult(client.lastCommand, 0, json.toString());
					}
					else
					{
						if(client.receiver != null)
							client.receiver.onInAppBillingResult(client.lastCommand, -9999, json.toString());
					}
				}
				else
				{
					// Command 8 receives the raw reply JSON unchanged.
					if(client.receiver != null)
						client.receiver.onInAppBillingResult(client.lastCommand, 0, response.getContentToString());
				}
				client.exitPlugin();
			}
			else if(parsedResponse.method.equalsIgnoreCase("request_purchase_history"))
			{
				// Each product is checked against every configured id; the first matching product
				// with status code PH00 sets isPurchase and ends both loops, so json holds that
				// product's fields. Example: products A (another status) then B (PH00), both
				// configured, leave json with B's fields and purchase true.
				List<Response.Product> products = parsedResponse.result.product;
				int size = products.size();

				JSONObject json = new JSONObject();
				
				boolean isPurchase = false;
				
				for(int i = 0;i < size;++i)
				{
					try {
						for(String pid : client.productInfo.inapp_pid)
						{
							if(products.get(i).id.equalsIgnoreCase(pid))
							{
								json.put("title", products.get(i).name);
								json.put("price", products.get(i).price);
								json.put("sku", products.get(i).id);
								
								if(!isPurchase)
								{
									if(products.get(i).status.code.equalsIgnoreCase("PH00"))
									{
										isPurchase = true;
									}
									else
									{
										isPurchase = false;
									}
								}
							}
							
							if(isPurchase)
								break;
						}
						
						if(isPurchase)
							break;
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				try {
					// purchase is always written, so a reply with no configured product yields
					// {"purchase":false}.
					json.put("purchase", isPurchase);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(client.receiver != null)
					client.receiver.onInAppBillingResult(client.lastCommand, 0, json.toString());
				client.exitPlugin();
			}
			else if(parsedResponse.method.equalsIgnoreCase("change_product_properties"))
			{
				// Replies to change_product_properties are only logged, field by field for each
				// product.
				List<Response.Product> products = parsedResponse.result.product;
				int size = products.size();
				
				GameManager.e("result.code : " + parsedResponse.result.code);
				GameManager.e("result.count : " + parsedResponse.result.count);
				GameManager.e("result.message : " + parsedResponse.result.message);
				
				for(int i = 0;i < size;++i)
				{
					GameManager.e("=================" + i + "====================");
					GameManager.e("name : " + products.get(i).name + " change_product_properties");
					GameManager.e("price : " + products.get(i).price);
					GameManager.e("id : " + products.get(i).id);
					GameManager.e("type : " + products.get(i).type);
					GameManager.e("kind : " + products.get(i).kind);
					GameManager.e("validity : " + products.get(i).validity);
					GameManager.e("startDate : " + products.get(i).startDate);
					GameManager.e("endDate : " + products.get(i).endDate);
					GameManager.e("status.code : " + products.get(i).status.code);
					GameManager.e("status.message : " + products.get(i).status.message);
					GameManager.e("==========================================");
				}
			}
		}
		else
		{
			
			GameManager.e("onResponse() : " +parsedResponse.result.code);
		}
	}

}
