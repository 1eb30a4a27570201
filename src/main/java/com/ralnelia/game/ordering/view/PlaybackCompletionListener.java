/*
 * Runs when a clip ends. In play-all mode it moves to the next checked item; in single mode it
 * ends playback; then it sets the play button to show stop or play to match the current state.
 */
package com.ralnelia.game.ordering.view;

import android.media.MediaPlayer;

import com.ralnelia.game.ordering.util.TSResourceManager;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final TSFavoritView view;	
	
	PlaybackCompletionListener(TSFavoritView view) {
		this.view = view;
	}
	
	public void onCompletion(MediaPlayer mp) {
		if (this.view.playing) {
			this.view.stopSpeakerAnimation();
			
			// The index is advanced before the next checked item is requested.
			this.view.currentIndex += 1;
			this.view.playNextChecked();
		}
		
		// for single play mode case
		if(this.view.singlePlaying) {
			this.view.stopSpeakerAnimation();
			this.view.singlePlaying = false;
		}
		
		// The flags are read again here, after the steps above may have changed them.
		if(this.view.playing || this.view.singlePlaying) {
			this.view.selectListenButton.setBackgroundResource(TSResourceManager.getResourceId(this.view.context, "drawable", "favorite_stop_btn"));
		}
		else {
			this.view.selectListenButton.setBackgroundResource(TSResourceManager.getResourceId(this.view.context, "drawable", "favorite_play_btn"));
		}
	}
}
