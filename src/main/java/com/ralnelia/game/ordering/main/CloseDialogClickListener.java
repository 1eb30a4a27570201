/*
 * Dismisses the settings screen's current dialog, if there is one, and plays the button sound.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;

import com.ralnelia.game.ordering.util.SoundManager;

class CloseDialogClickListener implements View.OnClickListener
{
	final TSSettings settings;

	CloseDialogClickListener(final TSSettings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public void onClick(final View v)
	{
		// Because of the null check, the click still plays its sound when no dialog has been
		// assigned.
		if (this.settings.dialog != null)
		{
			this.settings.dialog.dismiss();
		}
		
		this.settings.soundManager.playSound(SoundManager.BUTTON_SOUND);
	}
}
