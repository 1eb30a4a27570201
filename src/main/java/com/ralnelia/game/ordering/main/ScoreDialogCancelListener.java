/*
 * When a score dialog is cancelled, this closes the progress dialog if present and clears
 * billingEnabled. A pending InappPurchaseConfirmCommand then does nothing when it executes.
 */
package com.ralnelia.game.ordering.main;

import android.content.DialogInterface;

class ScoreDialogCancelListener implements DialogInterface.OnCancelListener {
	final TSScoreActivity activity;

	ScoreDialogCancelListener(TSScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		activity.billingEnabled = false;
	}
}
