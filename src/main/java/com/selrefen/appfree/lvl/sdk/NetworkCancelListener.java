/*
 * Finishes the activity held by the given LicenseChecker when the dialog this listener is attached
 * to gets cancelled.
 */
package com.selrefen.appfree.lvl.sdk;

import android.content.DialogInterface;

class NetworkCancelListener implements DialogInterface.OnCancelListener {
	final LicenseChecker checker;

	NetworkCancelListener(LicenseChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		checker.activity.finish();
	}
}
