/*
 * When the timer fires, posts an empty message 0 to the shared ProductInfo timeout handler.
 */
package com.ralnelia.inappbilling;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
	final IabSetupInfoListener owner;

	TimeoutTask(IabSetupInfoListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.info.timeoutHandler.sendEmptyMessage(0);
	}
};
