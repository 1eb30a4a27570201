/*
 * Handler callback that schedules the layer's stopSpeaker selector with a zero interval and
 * returns false.
 */
package com.ralnelia.game.ordering.dialogs;

import android.os.Handler;
import android.os.Message;

class StopSpeakerCallback implements Handler.Callback
{
	final NormalGameLayer layer;

	StopSpeakerCallback(NormalGameLayer layer)
	{
		this.layer = layer;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		layer.schedule("stopSpeaker", 0f);
		return false;
	}
}
