/*
 * Dialog button listener; any click finishes the activity held by the given LicenseChecker,
 * whichever dialog or button it came from.
 */
package com.selrefen.appfree.lvl.sdk;

import android.content.DialogInterface;

class NetworkRetryListener implements DialogInterface.OnClickListener {
	final LicenseChecker checker;

	NetworkRetryListener(LicenseChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		checker.activity.finish();
	}
}
