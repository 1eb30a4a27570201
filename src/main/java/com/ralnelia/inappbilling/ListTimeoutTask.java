package com.ralnelia.inappbilling;

import java.util.TimerTask;

class ListTimeoutTask extends TimerTask {

	final ProductInfo productInfo;

	ListTimeoutTask(final ProductInfo productInfo) {
		super();
		this.productInfo = productInfo;
	}

	@Override
	public void run() {
		productInfo.timeoutHandler.sendEmptyMessage(0);

	}
}
