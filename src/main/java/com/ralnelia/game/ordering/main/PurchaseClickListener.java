/*
 * Launches the in-app purchase flow for settings.storeProduct, then dismisses any open dialog and
 * plays the button sound.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;

import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.inappbilling.PurchaseInapp;

class PurchaseClickListener implements View.OnClickListener
{
	final TSSettings settings;
	
	PurchaseClickListener(final TSSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public void onClick(final View v)
	{
		// storeProduct must already be set, for example by AdFreeClickListener before it shows the
		// confirmation dialog.
		PurchaseInapp.goPurchaseInapp(this.settings.context, this.settings.storeProduct);
		
		if (this.settings.dialog != null)
		{
			this.settings.dialog.dismiss();
		}
		
		this.settings.soundManager.playSound(SoundManager.BUTTON_SOUND);
	}
}
