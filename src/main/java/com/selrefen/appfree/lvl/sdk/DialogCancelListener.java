/*
 * Cancelling the dialog this is set on finishes the activity kept by the given LicenseChecker and
 * does nothing else.
 */
package com.selrefen.appfree.lvl.sdk;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final LicenseChecker checker;

	DialogCancelListener(LicenseChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		checker.activity.finish();
	}
}
