/*
 * Handler callback that redraws the profile. It sets the user info title, rebuilds the ranking and
 * level graphs, places them on the graph background, and then updates the view.
 */
package com.ralnelia.game.ordering.dialogs;

import android.os.Handler;
import android.os.Message;

class RankingUpdateCallback implements Handler.Callback
{
	final ProfileLayer layer;

	RankingUpdateCallback(ProfileLayer layer)
	{
		this.layer = layer;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		try
		{
			String title = "N/A";
			// what 0 means success, so the title becomes the rank: arg1 12 gives "12", and any
			// other what shows N/A.
			if (msg.what == 0) title = "" + msg.arg1;
			layer.drawUserInfo(title);
			layer.rankingGraphSprite = layer.createRankingGraph();
			layer.levelGraphSprite = layer.createLevelGraph();

			if (layer.rankingGraphSprite != null)
			{
				layer.rankingGraphSprite.setPosition(layer.graphBgSprite.getPosition());
			}
			if (layer.levelGraphSprite != null)
			{
				layer.levelGraphSprite.setPosition(layer.graphBgSprite.getPosition());
			}
			layer.updateGraphView();
			// Without a nickname, message 1006 goes to the game handler after 500 ms.
			if (layer.game.mPrefer.getNickname() == null)
				layer.game.mHandler.sendEmptyMessageDelayed(1006, 500);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}
}
