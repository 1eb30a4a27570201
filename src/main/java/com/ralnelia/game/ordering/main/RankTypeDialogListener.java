/*
 * Applies a language choice from the ranking type dialog. If the chosen code differs from the
 * current target language, it resets the paging state and reloads the ranking on a background
 * thread behind a loading dialog. Choosing the current language only plays the button sound.
 */
package com.ralnelia.game.ordering.main;

import android.content.DialogInterface;

import com.ralnelia.game.ordering.util.SoundManager;

class RankTypeDialogListener implements DialogInterface.OnClickListener
{
	final RankingList rankingList;
	
	RankTypeDialogListener(final RankingList rankingList)
	{
		this.rankingList = rankingList;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		this.rankingList.soundManager.playSound(SoundManager.BUTTON_SOUND);
		// Check whether target language has to be changed.
		if (this.rankingList.targetLanguage != this.rankingList.languageItems[which].getCode())
		{
			// The code from languageItems is also the index into languageNames, so it must lie
			// within that array.
			this.rankingList.targetLanguage = this.rankingList.languageItems[which].getCode();
			this.rankingList.targetLangText.setText(this.rankingList.languageNames[this.rankingList.targetLanguage]);
			if (this.rankingList.rankList != null)
			{
				this.rankingList.rankList.clear();
			}
			// Paging restarts at page 1 with endReached false, so it begins again from the top of
			// the new list. Code 0 selects the "whole" key and any other code selects "lang".
			this.rankingList.pageNumber = 1;
			if (this.rankingList.targetLanguage == 0)
			{
				this.rankingList.languageKey = "whole";
			}
			else
			{
				this.rankingList.languageKey = "lang";
			}
			this.rankingList.loadingRequested = true;
			this.rankingList.endReached = false;
			this.rankingList.showDialog(RankingList.DIALOG_LOADING);
			final Thread rankingLoadThread = new RankingLoadThread(this.rankingList);
			rankingLoadThread.start();
		}
	}
}
