package com.ralnelia.game.ordering.view;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
	final TSLanguageSelDialog dialog;

	RetryDialogListener(TSLanguageSelDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.removeDialog(1002);
		this.dialog.showDialog(1003);
	}
}
