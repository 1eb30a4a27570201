/*
 * Click handler that only closes the score activity's current dialog, if there is one, and plays
 * the button sound. It makes no billing call.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;

import com.ralnelia.game.ordering.util.SoundManager;

class PurchaseDismissClickListener implements View.OnClickListener {
	final TSScoreActivity activity;

	PurchaseDismissClickListener(TSScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		activity.soundManager.playSound(SoundManager.BUTTON_SOUND);
	}
}
