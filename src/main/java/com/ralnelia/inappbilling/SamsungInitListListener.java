/*
 * Once Samsung IAP init succeeds on the getProductList path, requests the item group's list.
 * SamsungProductListListener receives the result, and context must be an Activity.
 */
package com.ralnelia.inappbilling;

import android.app.Activity;
import android.content.Context;

import com.ralnelia.inappbilling.samsung.SamsungClient.OnInitIapListener;

class SamsungInitListListener implements OnInitIapListener {

	final ProductInfo productInfo;
	private final Context context;

	SamsungInitListListener(final ProductInfo productInfo,
			final Context context) {
		super();
		this.productInfo = productInfo;
		this.context = context;
	}

	@Override
	public void onSucceedInitIap() {
		productInfo.samsungClient.safeGetItemList((Activity) context,
				productInfo.samsungClient.getProduct().mItemGroupID, 1, 15,
				"01");
	}
}
