/*
 * Runnable posted after a license check error. It shows a long toast built from the localized
 * market registration failure template, with a fixed bracketed store name filled into its
 * placeholder.
 */
package com.ralnelia.game.ordering.main;

import android.widget.Toast;

import com.ralnelia.game.ordering.util.MultiLangRcs;

class RegFailToastRunnable implements Runnable {
	final IntroLicenseCheckListener listener;

	RegFailToastRunnable(final IntroLicenseCheckListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		Toast.makeText(listener.intro.context, String.format(MultiLangRcs.getString(listener.intro.context, "str_fail_reg_market"), "[OllehAppfree]"), Toast.LENGTH_LONG)
				.show();
	}
}
