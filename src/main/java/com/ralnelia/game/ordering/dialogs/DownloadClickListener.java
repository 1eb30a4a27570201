/*
 * Opens the latest version's download URL in whatever app handles a view intent, after closing the
 * dialog and playing sound 3.
 */
package com.ralnelia.game.ordering.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnelia.game.ordering.main.GameManager;

class DownloadClickListener implements View.OnClickListener {
	final GMain owner;

	DownloadClickListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.mTSDialog != null)
			owner.mTSDialog.dismiss();

		owner.mSoundManager.playSound(3);

		if (GameManager.latestVer != null) {
			Uri url = Uri.parse(GameManager.latestVer.mDownloadURL);
			Intent intent = new Intent(Intent.ACTION_VIEW, url);
			// Launch errors, such as no app able to handle the URL, are only logged.
			try {
				owner.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
