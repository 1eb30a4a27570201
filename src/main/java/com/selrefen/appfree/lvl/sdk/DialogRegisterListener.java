package com.selrefen.appfree.lvl.sdk;

import android.content.DialogInterface;

class DialogRegisterListener implements DialogInterface.OnClickListener {
	final LicenseChecker checker;

	DialogRegisterListener(LicenseChecker checker, String cmd) {
		this.checker = checker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// olleh AppFree is joined in the olleh market app
		checker.openStore("", checker.marketNId);
		checker.activity.finish();
	}
}
