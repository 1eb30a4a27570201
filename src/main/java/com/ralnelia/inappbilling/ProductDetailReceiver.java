/*
 * Handles a product detail reply delivered as a billing result. Only resultCode 6 or 5 is acted
 * on; other codes are ignored and leave ProductInfo unreleased. With errorCode 0, errorString
 * holds JSON with a title, an integer price, a sku and a purchase flag. These become an
 * InappProduct with a Korean-currency formatted price. Any other errorCode reports ERR_NO_RESULT.
 */
package com.ralnelia.inappbilling;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailReceiver extends OnInAppBillingReceiver {

	private final int productIndex;
	final ProductInfo info;

	ProductDetailReceiver(ProductInfo productInfo, int productIndex) {
		info = productInfo;
		this.productIndex = productIndex;
	}

	@Override
	public void onInAppBillingResult(int resultCode, int errorCode,
			String errorString) {
		if (resultCode == 6
				|| resultCode == 5) {
			if (errorCode == 0) {
				String itemName = null;
				int itemCardinalPrice = 0;
				String itemFormattedPrice = null;
				String itemId = null;
				boolean puchased = false;
				// Fields are read in order, so a JSONException leaves every later field at its
				// default. A reply lacking "sku" still yields title and price, but a null id and
				// false purchase.
				try {
					JSONObject productJson = new JSONObject(errorString);
					itemName = productJson.getString("title");
					itemCardinalPrice = productJson.getInt("price");
					itemId = productJson.getString("sku");
					puchased = productJson.getBoolean("purchase");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				info.release();

				itemFormattedPrice = NumberFormat.getCurrencyInstance(
						Locale.KOREA).format(itemCardinalPrice);
				// The last three characters are cut whenever ".00" appears anywhere, so text
				// ending "1,200.00" ends "1,200".
				if (itemFormattedPrice.contains(".00")) {
					itemFormattedPrice = itemFormattedPrice.substring(0,
							itemFormattedPrice.length() - ".00".length());
				}

				info.listener.onReceived(productIndex, new InappProduct(
						itemName, itemFormattedPrice, itemId, puchased));
			} else {
				info.release();
				info.listener
						.onError(OnReceivedListener.ERR_NO_RESULT);
			}
		}
	}

}
