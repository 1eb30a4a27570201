/*
 * Handles confirmation of the nickname dialog on the ranking screen. A non-empty entry starts a
 * nickname update and a ranking reload, each on its own thread. An empty entry reopens the dialog.
 */
package com.ralnelia.game.ordering.main;

import android.content.DialogInterface;
import android.widget.EditText;

import com.ralnelia.game.ordering.util.SoundManager;

class NickConfirmClickListener implements DialogInterface.OnClickListener
{
	final RankingList rankingList;
	private final EditText nickInput;
	
	NickConfirmClickListener(final RankingList rankingList, final EditText nickInput)
	{
		this.rankingList = rankingList;
		this.nickInput = nickInput;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		this.rankingList.soundManager.playSound(SoundManager.BUTTON_SOUND);
		
		String nickname = this.nickInput.getText().toString();
		if ((nickname != null) && (nickname.length() >= 1))
		{
			// Modify nickname.
			final Thread nickSetThread = new NickSetThread(this.rankingList, nickname);
			// Both threads start independently with no join, so the ranking load is not ordered
			// after the nickname update.
			nickSetThread.start();
			this.rankingList.showDialog(RankingList.DIALOG_LOADING);
			final Thread rankingLoadThread = new RankingLoadThread(this.rankingList);
			rankingLoadThread.start();
		}
		else
		{
			// Removing the dialog before showing it makes it be rebuilt rather than reused with
			// its earlier state.
			this.rankingList.removeDialog(RankingList.DIALOG_NICK_CHANGE);
			this.rankingList.showDialog(RankingList.DIALOG_NICK_CHANGE);
		}
	}
}
