package com.ralnelia.game.ordering.main;

import android.content.DialogInterface;

class ScoreDialogCancelListener2 implements DialogInterface.OnCancelListener {
	final TSScoreActivity activity;

	ScoreDialogCancelListener2(TSScoreActivity activity) {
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
