package com.ralnelia.game.ordering.main;

import android.content.DialogInterface;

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
		this.settings.soundManager.playSound(11);
	}
}
