package com.ralnelia.inappbilling;

import java.util.TimerTask;

class InfoTimeoutTask extends TimerTask {

	final ProductInfo productInfo;

	InfoTimeoutTask(final ProductInfo productInfo) {
		super();
		this.productInfo = productInfo;
	}

	public void run() {
		productInfo.timeoutHandler.sendEmptyMessage(0);
	}
}
