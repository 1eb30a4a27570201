/*
 * When voice playback finishes, resets selectedIndex to -1, stops aniD if it is running and
 * notifies the list adapter. This undoes what SentenceClickListener set before playback.
 */
package com.ralnelia.game.ordering.main;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
	final SentenceClickListener clickListener;
	
	PlaybackCompletionListener(final SentenceClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	
	@Override
	public void onCompletion(final MediaPlayer mp)
	{
		this.clickListener.adapter.activity.selectedIndex = -1;
		if (this.clickListener.adapter.activity.aniD.isRunning())
		{
			this.clickListener.adapter.activity.aniD.stop();
		}
		this.clickListener.adapter.activity.adapter.notifyDataSetChanged();
	}
}
