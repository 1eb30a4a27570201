/*
 * Back-key handler for the download dialog on the language screen: when the key is released, it
 * stops the download, opens GMain if the action code is ACTION_GO_ACTIVITY, and then closes the
 * screen.
 */
package com.ralnelia.game.ordering.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.ralnelia.game.ordering.dialogs.GMain;
import com.ralnelia.game.ordering.main.FileDownload;
import com.ralnelia.game.ordering.main.GameManager;

class DownloadKeyExitListener implements DialogInterface.OnKeyListener {
	final TSLanguageSelDialog dialog;
	
	private final FileDownload download;
	
	DownloadKeyExitListener(TSLanguageSelDialog dialog, FileDownload download) {
		this.dialog = dialog;
		this.download = download;
	}
	
	public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Key-down is skipped, so one back press runs this only once, on release, and not on
			// both down and up.
			if(event.getAction() != KeyEvent.ACTION_UP) {
				break;
			}
			this.download.stopDownload();
			
			if(this.dialog.actionCode == GameManager.ACTION_GO_ACTIVITY) {
				Intent i = new Intent(TSLanguageSelDialog.context, GMain.class);
				this.dialog.startActivity(i);
			}
			this.dialog.finish();
			break;
		}

		// False is returned in every case, so the key event is never marked as consumed.
		return false;
	}
}
