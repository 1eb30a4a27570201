/*
 * Dismisses any open settings dialog, plays the button sound, then asks the settings screen to
 * send a feedback email.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;

import com.ralnelia.game.ordering.util.SoundManager;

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
		
		this.settings.soundManager.playSound(SoundManager.BUTTON_SOUND);
		// The dialog is dismissed before the email step starts.
		this.settings.sendFeedbackEmail();
	}
}
