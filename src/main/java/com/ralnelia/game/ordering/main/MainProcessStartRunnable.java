/*
 * Runnable posted after a positive license check. It passes the intro activity's own launch intent
 * to its handleIntent.
 */
package com.ralnelia.game.ordering.main;

class MainProcessStartRunnable implements Runnable {
	final IntroLicenseCheckListener listener;

	MainProcessStartRunnable(final IntroLicenseCheckListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		GameManager.logDebug("main process start!");
		listener.intro.handleIntent(listener.intro.getIntent());
	}
}
