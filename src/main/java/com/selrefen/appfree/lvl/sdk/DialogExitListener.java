/*
 * Click listener that finishes the LicenseChecker's activity for any button; the cmd string passed
 * to the constructor is not kept.
 */
package com.selrefen.appfree.lvl.sdk;

import android.content.DialogInterface;

class DialogExitListener implements DialogInterface.OnClickListener {
	final LicenseChecker checker;

	DialogExitListener(LicenseChecker checker, String cmd) {
		this.checker = checker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		checker.activity.finish();
	}
}
