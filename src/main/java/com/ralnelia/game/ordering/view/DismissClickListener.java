/*
 * Click handler that closes the view's purchase dialog when one is set and plays the button sound
 * in either case, without buying anything.
 */
package com.ralnelia.game.ordering.view;

import android.view.View;

import com.ralnelia.game.ordering.util.SoundManager;

class DismissClickListener implements View.OnClickListener {
	final TSFavoritView view;

	DismissClickListener(TSFavoritView view) {
		this.view = view;
	}
	
	public void onClick(View v) {
		if(this.view.purchaseDialog != null) {
			this.view.purchaseDialog.dismiss();
		}
		this.view.soundManager.playSound(SoundManager.BUTTON_SOUND);
	}
}
