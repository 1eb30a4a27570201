/*
 * Click listener that finishes the LicenseChecker's activity for whichever button of its dialog is
 * pressed, since the button index is ignored.
 */
package com.selrefen.appfree.lvl.sdk;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {
	final LicenseChecker checker;

	AlertOkListener(LicenseChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		checker.activity.finish();
	}
}
