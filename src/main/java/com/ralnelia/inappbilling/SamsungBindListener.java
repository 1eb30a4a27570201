/*
 * Handles the Samsung IAP service bind on the getProductInfo path. Code 0 goes on to IAP init,
 * whose result SamsungInitInfoListener receives.
 */
package com.ralnelia.inappbilling;

import android.app.Activity;
import android.content.Context;

import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.inappbilling.samsung.SamsungClient.OnIapBindListener;

class SamsungBindListener implements OnIapBindListener {

	final ProductInfo productInfo;
	private final Context context;

	SamsungBindListener(final ProductInfo productInfo, final Context context) {
		super();
		this.productInfo = productInfo;
		this.context = context;
	}

	@Override
	public void onBindIapFinished(int error_code) {
		if (error_code == 0) {
			productInfo.samsungClient.safeInitIap((Activity) context);
		} else {

			// Any non-zero code closes the progress dialog, shows a bind-failure dialog, releases
			// billing state and reports ERR_NO_RESULT. Context must be an Activity.
			productInfo.samsungClient.dismissProgressDialog();
			productInfo.samsungClient.showIapDialog((Activity) context, context
					.getString(TSResourceManager.r(context,
							"string", "buy")), context.getString(
					TSResourceManager.r(context, "string",
							"msg_iap_service_bind_failed")), false, null);

			productInfo.release();
			productInfo.listener
					.onError(OnReceivedListener.ERR_NO_RESULT);
		}
	}
}
