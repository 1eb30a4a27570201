/*
 * Fires on the Timer thread when an inventory query outlives ProductInfo.timeout, releasing
 * billing state and reporting a null list with type -1.
 */
package com.ralnelia.inappbilling;

import java.util.TimerTask;

class IabSetupTimeoutTask extends TimerTask {

	final IabSetupListListener setupListener;

	IabSetupTimeoutTask(final IabSetupListListener setupListener) {
		super();
		this.setupListener = setupListener;
	}

	@Override
	public void run() {
		setupListener.productInfo.release();
		setupListener.productInfo.listener
				.onReceivedList(null, -1);

	}
}
