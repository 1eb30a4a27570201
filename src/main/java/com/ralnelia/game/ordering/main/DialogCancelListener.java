/*
 * Handles a dialog being cancelled by dismissing it and playing the menu sound through the
 * settings screen's sound manager.
 */
package com.ralnelia.game.ordering.main;

import android.content.DialogInterface;

import com.ralnelia.game.ordering.util.SoundManager;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
	final TSSettings settings;
	
	DialogCancelListener(final TSSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public void onCancel(final DialogInterface dialog)
	{
		dialog.dismiss();
		this.settings.soundManager.playSound(SoundManager.MENU_1_SOUND);
	}
}
