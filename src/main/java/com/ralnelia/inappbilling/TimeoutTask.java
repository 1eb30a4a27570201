package com.ralnelia.inappbilling;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
	final IabSetupListener2 owner;

	TimeoutTask(IabSetupListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.info.timeoutHandler.sendEmptyMessage(0);
	}
};
