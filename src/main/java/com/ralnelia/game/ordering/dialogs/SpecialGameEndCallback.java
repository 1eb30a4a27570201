/*
 * Handler callback that ends a special game early. It records the ids of all sentences from the
 * layer's current word index onward, reports the game end with the used ids and zero values, and
 * returns true.
 */
package com.ralnelia.game.ordering.dialogs;

import android.os.Handler;
import android.os.Message;

class SpecialGameEndCallback implements Handler.Callback
{
	final SpecialGameLayer layer;

	SpecialGameEndCallback(SpecialGameLayer layer)
	{
		this.layer = layer;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		int total = layer.gMain.mGameMain.sentences.size();
		for (int i = layer.mCurrentWordIdx; i < total; i++)
		{
			layer.gMain.mGameMain.recordId(layer.gMain.mGameMain.sentences.get(i).getId());
		}
		layer.gMain.onMainGameEnd(false, layer.gMain.mGameMain.usedIds.toString(), 0, 0, 0);
		return true;
	}
}
