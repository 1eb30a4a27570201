/*
 * Click handler that starts an in-app purchase of the score screen's current storeProduct. It then
 * closes the activity's open dialog, if any, and plays the button sound.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;

import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.inappbilling.PurchaseInapp;

class AdFreePurchaseClickListener implements View.OnClickListener {
	final TSScoreActivity activity;

	AdFreePurchaseClickListener(TSScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		PurchaseInapp.goPurchaseInapp(activity.context, activity.storeProduct);
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		activity.soundManager.playSound(SoundManager.BUTTON_SOUND);
	}
}
