/*
 * Back-key handler for a download dialog in the favourites view: releasing back stops the
 * download, and the event is never consumed.
 */
package com.ralnelia.game.ordering.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ralnelia.game.ordering.main.FileDownload;

class DownloadKeyListener implements DialogInterface.OnKeyListener {
	final TSFavoritView view;
	
	private final FileDownload download;
	
	DownloadKeyListener(TSFavoritView view, FileDownload download) {
		this.view = view;
		this.download = download;
	}
	
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Key-down is ignored, so one press stops the download once.
			if(event.getAction() != KeyEvent.ACTION_UP) {
				break;
			}
			this.download.stopDownload();
			break;
		}

		return false;
	}
}
