/*
 * Closes the activity held by the given LicenseChecker as soon as the dialog this listener is set
 * on is cancelled.
 */
package com.selrefen.appfree.lvl.sdk;

import android.content.DialogInterface;

class AlertCancelListener implements DialogInterface.OnCancelListener {
	final LicenseChecker checker;

	AlertCancelListener(LicenseChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		checker.activity.finish();
	}
}
