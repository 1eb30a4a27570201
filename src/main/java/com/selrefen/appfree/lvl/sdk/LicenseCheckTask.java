/*
 * Runs the checker's verifyLicense on the AsyncTask worker thread; it returns no result and does
 * nothing afterwards on the UI thread.
 */
package com.selrefen.appfree.lvl.sdk;

import android.os.AsyncTask;

class LicenseCheckTask extends AsyncTask<Void, Void, Void> {
	final LicenseChecker checker;

	LicenseCheckTask(LicenseChecker checker) {
		this.checker = checker;
	}

	@Override
	protected Void doInBackground(Void... params) {
		checker.verifyLicense();
		return null;
	}
}
