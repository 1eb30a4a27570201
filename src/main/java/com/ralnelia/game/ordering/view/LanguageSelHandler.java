/*
 * Receives download messages for the language screen and turns them into dialog changes. No SD
 * card swaps the progress dialog for an error dialog; a finished decompress closes the progress
 * dialog and leaves the screen, starting GMain if asked; a failure shows the failure dialog.
 */
package com.ralnelia.game.ordering.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralnelia.game.ordering.dialogs.GMain;
import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.TSVoicePlayer;

class LanguageSelHandler extends Handler {
	final TSLanguageSelDialog dialog;
	
	LanguageSelHandler(TSLanguageSelDialog dialog) {
		this.dialog = dialog;
	}
	
	public void handleMessage(Message msg) {
		try {
			// Message codes not listed here are ignored.
			switch (msg.what) {
			case GameManager.NO_SDCARD_DIALOG:
				this.dialog.removeDialog(GameManager.DOWNLOAD_PROGRESS_DIALOG);
				this.dialog.showDialog(GameManager.NO_SDCARD_DIALOG);
				break;

			case GameManager.DECOMPRESS_FINISH:
				// getInstance is called only for its effect; the returned player is not used.
				TSVoicePlayer.getInstance(TSLanguageSelDialog.context);
				this.dialog.removeDialog(GameManager.DOWNLOAD_PROGRESS_DIALOG);
				if(this.dialog.actionCode == GameManager.ACTION_GO_ACTIVITY) {
					Intent i = new Intent(TSLanguageSelDialog.context, GMain.class);
					this.dialog.startActivity(i);
				}
				this.dialog.finish();
				break;
			case GameManager.DOWNLOAD_FAIL:
				this.dialog.showDialog(GameManager.DOWNLOAD_FAIL);
				break;
			}
		} catch (Exception e) {
		}
	}
}
