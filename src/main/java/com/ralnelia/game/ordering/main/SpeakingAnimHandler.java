/*
 * Handler that, on message 0, puts the speaking_gif drawable on activity.actionButton, stores it
 * in activity.aniD and starts the animation. actionButton must already be set, and the background
 * must be an AnimationDrawable or the cast fails.
 */
package com.ralnelia.game.ordering.main;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;

import com.ralnelia.game.ordering.util.TSResourceManager;

class SpeakingAnimHandler extends Handler {
	final TSScoreActivity activity;

	SpeakingAnimHandler(TSScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
			{
				activity.actionButton.setBackgroundResource(TSResourceManager.getResourceId(activity.context, "drawable", "speaking_gif"));
				activity.aniD = (AnimationDrawable) activity.actionButton.getBackground();
				activity.aniD.start();
			}
				break;
		}
	}
}
