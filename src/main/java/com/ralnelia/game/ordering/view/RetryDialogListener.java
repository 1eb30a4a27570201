package com.ralnelia.game.ordering.view;

import android.content.DialogInterface;

import com.ralnelia.game.ordering.main.GameManager;

class RetryDialogListener implements DialogInterface.OnClickListener {
	final TSLanguageSelDialog dialog;

	RetryDialogListener(TSLanguageSelDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.removeDialog(GameManager.DOWNLOAD_CONFIRM_DIALOG);
		this.dialog.showDialog(GameManager.DOWNLOAD_PROGRESS_DIALOG);
	}
}
