package com.ralnelia.inappbilling;

import java.util.TimerTask;

class ProductInfoTimeoutTask extends TimerTask {

	final ProductInfo productInfo;

	ProductInfoTimeoutTask(final ProductInfo productInfo) {
		super();
		this.productInfo = productInfo;
	}

	/**
	 * Runs on the Timer's own thread; the handler message moves the timeout handling onto the
	 * handler's thread.
	 */
	@Override
	public void run() {
		productInfo.timeoutHandler.sendEmptyMessage(0);

	}
}
