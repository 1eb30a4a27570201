package com.ralnelia.game.ordering.dialogs;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener
{
	final SceneCommander player;
	private final int voiceIndex;
	private final Handler.Callback callback;

	VoiceCompletionListener(SceneCommander player, int voiceIndex, Handler.Callback callback)
	{
		this.player = player;
		this.voiceIndex = voiceIndex;
		this.callback = callback;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// replay the voice while repeats remain, otherwise report completion
		if (this.player.voiceIndex>0) {
			this.player.main.mPlayer.playVoice(this.player.sentences.get(voiceIndex).getVoiceFile());
			this.player.voiceIndex--;
		}
		else {
			this.player.voiceIndex=0;
			Message msg = new Message();
			msg.what = 0;
			callback.handleMessage(msg);
		}
	}
}
