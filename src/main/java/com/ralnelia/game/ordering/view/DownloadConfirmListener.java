/*
 * Confirming the download swaps the confirm dialog for the progress dialog on the language
 * selection screen.
 */
package com.ralnelia.game.ordering.view;

import android.content.DialogInterface;

import com.ralnelia.game.ordering.main.GameManager;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final TSLanguageSelDialog dialog;

	DownloadConfirmListener(TSLanguageSelDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// The confirm dialog is removed first, so only the progress dialog stays on screen.
		this.dialog.removeDialog(GameManager.DOWNLOAD_CONFIRM_DIALOG);
		this.dialog.showDialog(GameManager.DOWNLOAD_PROGRESS_DIALOG);
	}
}
