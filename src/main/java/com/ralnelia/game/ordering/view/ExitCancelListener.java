/*
 * When the download confirm dialog is cancelled, it removes that dialog and leaves the language
 * screen, first starting GMain if the action code is ACTION_GO_ACTIVITY.
 */
package com.ralnelia.game.ordering.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralnelia.game.ordering.dialogs.GMain;
import com.ralnelia.game.ordering.main.GameManager;

class ExitCancelListener implements DialogInterface.OnCancelListener {
	final TSLanguageSelDialog dialog;

	ExitCancelListener(TSLanguageSelDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onCancel(DialogInterface dialog) {
		this.dialog.removeDialog(GameManager.DOWNLOAD_CONFIRM_DIALOG);
		// Any other action code only finishes the screen, without opening another activity.
		if(this.dialog.actionCode == GameManager.ACTION_GO_ACTIVITY) {
			Intent i = new Intent(TSLanguageSelDialog.context, GMain.class);
			this.dialog.startActivity(i);
		}
		this.dialog.finish();
	}
}
