/*
 * Cancel button of the buy confirmation dialog. It closes the activity's dialog and plays the
 * button sound, and it starts no purchase.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;

import com.ralnelia.game.ordering.util.SoundManager;

class PurchaseCancelClickListener implements View.OnClickListener {
	final InappPurchaseConfirmCommand command;

	PurchaseCancelClickListener(InappPurchaseConfirmCommand command) {
		this.command = command;
	}
	
	@Override
	public void onClick(View v) {
		if (command.activity.dialog != null) {
			command.activity.dialog.dismiss();
		}
		command.activity.soundManager.playSound(SoundManager.BUTTON_SOUND);
	}
}
