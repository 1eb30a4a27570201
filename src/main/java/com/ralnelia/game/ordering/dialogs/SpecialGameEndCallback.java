package com.ralnelia.game.ordering.dialogs;

import android.os.Handler;
import android.os.Message;

class SpecialGameEndCallback implements Handler.Callback
{
	final GMain.SpecialGameLayer layer;

	SpecialGameEndCallback(GMain.SpecialGameLayer layer)
	{
		this.layer = layer;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		int total = layer.main.mGameMain.sentences.size();
		for (int i = layer.mCurrentWordIdx; i < total; i++)
		{
			layer.main.mGameMain.recordId(layer.main.mGameMain.sentences.get(i).getId());
		}
		layer.main.onMainGameEnd(false, layer.main.mGameMain.usedIds.toString(), 0, 0, 0);
		return true;
	}
}
