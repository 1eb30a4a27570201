/*
 * Handles the favourites view's three buttons, told apart by view id. Delete asks for
 * confirmation; listenAll toggles selection of every item and enables the play and delete buttons
 * to match; selectListen starts or stops playing the checked items.
 */
package com.ralnelia.game.ordering.view;

import android.view.View;

import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.game.ordering.util.TSResourceManager;

class PlaybackButtonClickListener implements View.OnClickListener {
	final TSFavoritView view;

	PlaybackButtonClickListener(TSFavoritView view) {
		this.view = view;
	}
	
	public void onClick(View v) {
		this.view.soundManager.playSound(SoundManager.BUTTON_SOUND);
		int tag = v.getId();
		if (tag == TSResourceManager.getResourceId(this.view.context, "id", "deleteBtn")) {
			this.view.confirmDelete();
		} else if (tag == TSResourceManager.getResourceId(this.view.context, "id", "listenAll")) {
			// Flips ready; for example, false becomes true, which checks every item and enables
			// both buttons.
			this.view.ready = !this.view.ready ? true : false;
			this.view.selectListenButton.setEnabled(this.view.ready);
			this.view.deleteButton.setEnabled(this.view.ready);

			// select all or not
			this.view.setAllChecked(this.view.ready);
		} else if (tag == TSResourceManager.getResourceId(this.view.context, "id", "selectListen")) {
			if (!this.view.playing) {
				// Without the voice files, dialog 1002 is shown instead of starting playback.
				if (TSFavoritView.checkVoiceFile(this.view.getContext())) {
					this.view.startListenAll();
					this.view.selectListenButton.setBackgroundResource(TSResourceManager.getResourceId(this.view.context, "drawable", "favorite_stop_btn"));
					this.view.deleteButton.setEnabled(false);
				} else {
					this.view.showDialog(1002);
				}
			} else {
				// Stopping rewinds to the first item and clears both the adapter's and the view's
				// playing flags, so the next start begins from the top.
				this.view.stopVoicePlay();
				this.view.currentIndex = 0;
				this.view.adapter.bIsPlaying = false;
				this.view.playing = false;
				this.view.deleteButton.setEnabled(true);
			}
		}
	}
}
