/*
 * License check callbacks for the intro screen. A positive result posts MainProcessStartRunnable,
 * an error posts RegFailToastRunnable and prints the exception, and a negative result is only
 * logged.
 */
package com.ralnelia.game.ordering.main;

import android.os.Handler;
import android.os.Looper;

import com.selrefen.appfree.lvl.sdk.LicenseChecker.LicenseCheckListener;

class IntroLicenseCheckListener implements LicenseCheckListener {
	final TSIntro intro;

	IntroLicenseCheckListener(TSIntro intro) {
		this.intro = intro;
	}

	@Override
	public void onRequestFinished(boolean regMarket) {
		GameManager.logDebug("onRequestFinished : " + regMarket);
		if (regMarket) {
			// Posting through a main-looper Handler runs the intro's work on the UI thread,
			// whatever thread delivers this callback.
			Handler mHandle = new Handler(Looper.getMainLooper());
			mHandle.post(new MainProcessStartRunnable(this));
		}
	}

	@Override
	public void onRequestError(Exception exception) {
		GameManager.logDebug("onRequestError");
		Handler mHandle = new Handler(Looper.getMainLooper());
		mHandle.postDelayed(new RegFailToastRunnable(this), 0);
		exception.printStackTrace();
	}
}
