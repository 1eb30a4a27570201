/*
 * Closes any open dialog and plays the button sound. When GameManager.latestVer is set, it also
 * opens that version's download URL with an ACTION_VIEW intent.
 */
package com.ralnelia.game.ordering.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnelia.game.ordering.util.SoundManager;

class UpdateClickListener implements View.OnClickListener
{
	final TSSettings settings;
	
	UpdateClickListener(final TSSettings settings)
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
		
		if (GameManager.latestVer != null)
		{
			final Uri uri = Uri.parse(GameManager.latestVer.mDownloadURL);
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			try
			{
				// If no activity can handle the URI, the exception is caught and logged, and
				// launchedExternalIntent is left unchanged.
				this.settings.startActivity(intent);
				this.settings.launchedExternalIntent = true;
			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
