/*
 * Handles any message on the Looper that ProductInfo was built on, releasing billing state and
 * reporting ERR_INIT as the timeout error.
 */
package com.ralnelia.inappbilling;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {

	final ProductInfo productInfo;

	TimeoutHandler(final ProductInfo productInfo) {
		super();
		this.productInfo = productInfo;
	}

	@Override
	public void handleMessage(Message msg) {
		productInfo.release();
		productInfo.listener
				.onError(OnReceivedListener.ERR_INIT);
	}
}
