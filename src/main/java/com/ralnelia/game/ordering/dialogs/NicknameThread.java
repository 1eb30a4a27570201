/*
 * Background thread that sets the user's nickname through the ranking system, reloads ranking data
 * if a ranking layer exists, and posts commands back through the command handler.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.ranking.TSRankinSystem;

class NicknameThread extends Thread
{
	final GMain main;
	String nickname;

	public NicknameThread(GMain main, String nickname)
	{
		super();
		this.main = main;
		this.nickname = nickname;
	}

	public void run()
	{
		TSRankinSystem rankSystem = TSRankinSystem.getInstance(main.mContext);
		try
		{
			rankSystem.setUserNickName(nickname);
			if (main.mRankingLayer != null)
			{
				main.mRankingLayer.loadRankingData();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			main.mCommandHandler.send(new NicknameErrorCommand(this));
		}
		// This runs after the error command as well, so the dialog is dismissed whether or not the
		// update failed.
		main.mCommandHandler.send(new DismissDialogCommand(this));
	}
}
