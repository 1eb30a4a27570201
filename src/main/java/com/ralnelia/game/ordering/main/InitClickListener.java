package com.ralnelia.game.ordering.main;

import android.view.View;

class InitClickListener implements View.OnClickListener
{
	final TSSettings settings;
	
	InitClickListener(final TSSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public void onClick(final View v)
	{
		if (this.settings.dialog != null)
		{
			this.settings.dialog.dismiss();
		}
		
		this.settings.soundManager.playSound(3);
		this.settings.handler.sendEmptyMessage(1004);
		
		final Thread initValues = new InitValuesThread(this.settings);
		initValues.start();
	}
}
