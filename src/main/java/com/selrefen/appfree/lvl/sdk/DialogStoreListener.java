/*
 * Any button click asks the LicenseChecker to open the store with its marketPId and marketNId,
 * then finishes its activity; cmd is not kept.
 */
package com.selrefen.appfree.lvl.sdk;

import android.content.DialogInterface;

class DialogStoreListener implements DialogInterface.OnClickListener {
	final LicenseChecker checker;

	DialogStoreListener(LicenseChecker checker, String cmd) {
		this.checker = checker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		checker.openStore(checker.marketPId, checker.marketNId);
		checker.activity.finish();
	}
}
