/*
 * MediaPlayer completion listener that replays the voice of one sentence while the commander has
 * repeats left, decrementing the count each time. Once no repeats remain, it sets the count to
 * zero and passes a message with what 0 to the callback.
 */
package com.ralnelia.game.ordering.dialogs;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener
{
	final SceneCommander commander;
	private final int voiceIndex;
	private final Handler.Callback callback;

	VoiceCompletionListener(SceneCommander commander, int voiceIndex, Handler.Callback callback)
	{
		this.commander = commander;
		this.voiceIndex = voiceIndex;
		this.callback = callback;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// replay the voice while repeats remain, otherwise report completion
		if (this.commander.repeatsLeft>0) {
			this.commander.main.mPlayer.playVoice(this.commander.sentences.get(voiceIndex).getVoiceFile());
			this.commander.repeatsLeft--;
		}
		else {
			// Setting the count to zero also clamps a negative count.
			this.commander.repeatsLeft=0;
			Message msg = new Message();
			msg.what = 0;
			callback.handleMessage(msg);
		}
	}
}
