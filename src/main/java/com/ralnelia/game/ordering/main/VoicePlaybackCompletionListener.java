package com.ralnelia.game.ordering.main;

import android.graphics.Typeface;
import android.media.MediaPlayer;

class VoicePlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
	VoicePlaybackCompletionListener(SentenceClickListener2 sentenceclicklistener2) {
		clickHandler = sentenceclicklistener2;
	}

	final SentenceClickListener2 clickHandler;

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		clickHandler.adapter.viewHolder.getTargetText().setTypeface(Typeface.DEFAULT);
		clickHandler.adapter.viewHolder.getUserText().setTypeface(Typeface.DEFAULT);
		if (clickHandler.adapter.statusListener != null)
			clickHandler.adapter.statusListener.onNeedRefresh();
	}
}
