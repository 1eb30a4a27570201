/*
 * Starts the in-app purchase of the product stored on the favourites view, then closes the
 * purchase dialog if one is set and plays the button sound.
 */
package com.ralnelia.game.ordering.view;

import android.view.View;

import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.inappbilling.PurchaseInapp;

class PurchaseClickListener implements View.OnClickListener {
	final TSFavoritView view;

	PurchaseClickListener(TSFavoritView view) {
		this.view = view;
	}

	public void onClick(View v) {
		PurchaseInapp.goPurchaseInapp(this.view.context, this.view.product);
		if(this.view.purchaseDialog != null) {
			this.view.purchaseDialog.dismiss();
		}
		this.view.soundManager.playSound(SoundManager.BUTTON_SOUND);
	}
}
