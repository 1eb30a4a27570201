/*
 * Handler callback that ends the main game early. It records the id of every sentence from the
 * current word index to the end, then reports the game end with the collected ids and zero values.
 */
package com.ralnelia.game.ordering.dialogs;

import android.os.Handler;
import android.os.Message;

class GameEndCallback implements Handler.Callback
{
	final GMain main;

	GameEndCallback(GMain main)
	{
		this.main = main;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		int total = main.mGameMain.sentences.size();
		for (int i = main.mNormalGameLayer.mCurrentWordIdx; i < total; i++)
		{
			main.mGameMain.recordId(main.mGameMain.sentences.get(i).getId());
		}
		main.onMainGameEnd(false, main.mGameMain.usedIds.toString(), 0, 0, 0);
		return false;
	}
}
