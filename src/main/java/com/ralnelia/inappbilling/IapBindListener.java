/*
 * Handles the outcome of binding the billing service. Result 0 continues with safeInitIap on the
 * client held by the shared ProductInfo. Any other value dismisses the progress dialog and shows a
 * dialog whose title and message are string resources looked up by name through TSResourceManager.
 */
package com.ralnelia.inappbilling;

import android.app.Activity;
import android.content.Context;

import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.inappbilling.samsung.SamsungClient.OnIapBindListener;

class IapBindListener implements OnIapBindListener {

	private final Context context;
	final ProductInfo info;

	/**
	 * context must be an Activity, because both branches cast it.
	 */
	IapBindListener(ProductInfo productInfo, Context context) {
		info = productInfo;
		this.context = context;
	}

	@Override
	public void onBindIapFinished(int result) {
		if (result == 0) {
			info.samsungClient.safeInitIap((Activity) context);
		} else {
			info.samsungClient.dismissProgressDialog();
			info.samsungClient.showIapDialog((Activity) context,
					context.getString(TSResourceManager.r(context,
							"string", "buy")),
					context.getString(TSResourceManager.r(context,
							"string", "msg_iap_service_bind_failed")), false,
					null);
		}
	}
}
