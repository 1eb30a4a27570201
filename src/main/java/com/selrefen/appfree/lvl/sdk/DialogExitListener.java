package com.selrefen.appfree.lvl.sdk;

import android.content.DialogInterface;

class DialogExitListener implements DialogInterface.OnClickListener {
	final LicenseChecker checker;
	final String cmd;

	DialogExitListener(LicenseChecker checker, String cmd) {
		this.checker = checker;
		this.cmd = cmd;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		checker.activity.finish();
	}
}
