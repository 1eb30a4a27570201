/*
 * Continues a product lookup once the billing helper finishes setup, and shares one ProductInfo
 * with the query and timeout objects it creates. It arms the timeout first. It then stops with an
 * init or network error, or starts an inventory query for the single product id. On each error
 * path ProductInfo is released before its listener hears of it.
 */
package com.ralnelia.inappbilling;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.inappbilling.google.IabHelper.OnIabSetupFinishedListener;
import com.ralnelia.inappbilling.google.IabResult;

import java.util.ArrayList;
import java.util.Timer;

/**
 * IabHelper 객체 생성 이후 IabHelper가 시작되었을때 들었을때 호출된다.
 * 
 * */
class IabSetupInfoListener implements OnIabSetupFinishedListener {

	private final String inappId;
	private final int productIndex;

	final ProductInfo info;

	IabSetupInfoListener(ProductInfo productInfo, String pid, int productIndex) {
		info = productInfo;
		inappId = pid;
		this.productIndex = productIndex;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		// A timer left by an earlier lookup on the same ProductInfo is cancelled, so only one
		// TimeoutTask is pending. The new one fires after info.timeout milliseconds and is armed
		// before any result check below.
		if (info.timeoutTimer != null) {
			info.timeoutTimer.cancel();
		}
		info.timeoutTimer = new Timer();
		info.timeoutTimer.schedule(new TimeoutTask(this), info.timeout);

		if (!result.isSuccess()) {
			info.release();
			info.listener.onError(OnReceivedListener.ERR_INIT);
			return;
		}

		if (!GameManager.isNetworAvaliable(info.getContext())) {
			info.release();
			info.listener.onError(OnReceivedListener.ERR_NETWORK);
			return;
		}

		// A one-element list carries the product id. The next listener gets the same id and index
		// so it can match and report the details.
		final ArrayList<String> additionalSkuList = new ArrayList<String>();
		additionalSkuList.add(inappId);
		info.iabHelper.queryInventoryAsync(true, additionalSkuList,
				new InventoryQueryListener(this, inappId, productIndex));
	}

}
