package com.ralnelia.game.ordering.main;

import android.content.DialogInterface;

/**
 * Dialog button listener whose onClick takes no action for any button id.
 */
class NoopDialogClickListener implements DialogInterface.OnClickListener
{
	final TSSettings settings;

	NoopDialogClickListener(final TSSettings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int id)
	{
	}
}
