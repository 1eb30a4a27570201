package com.ralnelia.game.ordering.main;

import android.view.View;

class FeedbackMailClickListener implements View.OnClickListener
{
	final TSSettings settings;
	
	FeedbackMailClickListener(final TSSettings settings)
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
		this.settings.sendFeedbackEmail();
	}
}
