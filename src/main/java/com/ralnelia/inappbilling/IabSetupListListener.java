/*
 * Continues a Google or Naver product list request once the billing helper finishes setup. It arms
 * a timeout, rechecks the network, picks the product ids for the request type and starts the
 * inventory query. Every early exit calls release() and reports a null list with type -1. The
 * query path passes this listener to IabInventoryListener, which reaches ProductInfo through it.
 */
package com.ralnelia.inappbilling;

import android.content.Context;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.inappbilling.google.IabHelper.OnIabSetupFinishedListener;
import com.ralnelia.inappbilling.google.IabResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

class IabSetupListListener implements OnIabSetupFinishedListener {

	final ProductInfo productInfo;
	private final Context context;
	private final int requestType;

	IabSetupListListener(final ProductInfo productInfo, final Context context,
			final int requestType) {
		super();
		this.productInfo = productInfo;
		this.context = context;
		this.requestType = requestType;
	}

	public void onIabSetupFinished(IabResult result) {

		// The timer is armed before the result checks, so the release() in each failure branch
		// cancels it. On the query path it stays armed until IabInventoryListener or
		// IabSetupTimeoutTask calls release().
		if (productInfo.timeoutTimer != null) {
			productInfo.timeoutTimer.cancel();
		}
		productInfo.timeoutTimer = new Timer();
		productInfo.timeoutTimer.schedule(new IabSetupTimeoutTask(this),
				productInfo.timeout);

		if (!result.isSuccess()) {
			productInfo.release();
			productInfo.listener
					.onReceivedList(null, -1);
		} else {

			if (!GameManager.isNetworAvaliable(context)) {
				productInfo.release();
				productInfo.listener
						.onReceivedList(null, -1);
				return;
			} else {
				List<String> productIds = new ArrayList<String>();

				if (this.requestType == ProductInfo.TYPE_FULL) {
					for (String id : Consts.getInappItemIdArray(context)) {
						productIds.add(id);
					}
				} else {
					// For other request types, the first full-version id is added only when the
					// lite-version preference is set, followed by every hint id.
					TSPreference pref = TSPreference.getInstance(context);
					if (pref.getLiteVersion()) {
						productIds.add(Consts.getInappItemIdArray(context)[0]);
					}
					for (String id : Consts.getInappHintItemIdArray(context)) {
						productIds.add(id);
					}				
				}
				if (productIds.size() == 0) {

					productInfo.release();
					productInfo.listener
							.onReceivedList(null, -1);

				} else {

					productInfo.iabHelper
							.queryInventoryAsync(true, productIds,
									new IabInventoryListener(this, productIds,
											this.requestType));
				}

			}

		}
	}
}
