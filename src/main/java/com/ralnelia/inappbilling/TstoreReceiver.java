/*
 * Parses the Tstore product response and reports the configured products with Korean-won prices,
 * or reports ERR_NO_RESULT on a non-zero result code. Both paths call release() only after the
 * listener returns.
 */
package com.ralnelia.inappbilling;

import com.ralnelia.inappbilling.tstore.helper.ConverterFactory;
import com.ralnelia.inappbilling.tstore.pdu.Response;
import com.ralnelia.inappbilling.tstore.pdu.Response.Product;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class TstoreReceiver extends OnInAppBillingReceiver {

	final ProductInfo productInfo;
	private final String[] productIds;
	private final int requestType;

	TstoreReceiver(final ProductInfo productInfo, final String[] productIds,
			final int requestType) {
		super();
		this.productInfo = productInfo;
		this.productIds = productIds;
		this.requestType = requestType;
	}

	@Override
	public void onInAppBillingResult(int cmd, int code, String data) {
		if (code == 0) {
			Response info = ConverterFactory.getConverter().fromJson(data);
			ArrayList<InappProduct> items = new ArrayList<InappProduct>();
			List<Product> products = info.result.product;

			int productCount = products.size();

			NumberFormat format = NumberFormat.getCurrencyInstance(Locale.KOREA);
			// Configured order is kept, and only the first response entry for each id is used; ids
			// are compared ignoring case.
			for (int ix = 0; ix < productIds.length; ix++) {
				for (int xx = 0; xx < productCount; xx++) {
					if (productIds[ix]
							.equalsIgnoreCase(products.get(xx).id)) {
						String title = products.get(xx).name;
						// The cast drops any fraction, so 1100.9 becomes 1100 before formatting.
						int price = (int) products.get(xx).price;
						String productId = products.get(xx).id;
						String strPrice = format.format(price);
						// A formatted value such as "₩1,100.00" loses its trailing ".00" and
						// becomes "₩1,100".
						if (strPrice.contains(".00")) {
							strPrice = strPrice.substring(0, strPrice.length()
									- ".00".length());
						}
						items.add(new InappProduct(title, strPrice, productId,
								false));
						break;
					}
				}
			}
			// An empty list is still delivered when no id matched.
			productInfo.listener.onReceivedList(items, requestType);

		} else {
			productInfo.listener
					.onError(OnReceivedListener.ERR_NO_RESULT);
		}

		productInfo.release();
	}
}
