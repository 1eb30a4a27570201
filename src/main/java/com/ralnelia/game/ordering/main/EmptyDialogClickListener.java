package com.ralnelia.game.ordering.main;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
	final TSSettings settings;
	
	EmptyDialogClickListener(final TSSettings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int id)
	{
	}
}
