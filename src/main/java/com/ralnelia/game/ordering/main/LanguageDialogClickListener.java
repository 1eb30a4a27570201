/*
 * Opens the ranking screen's language selection dialog when the attached view is clicked.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;

class LanguageDialogClickListener implements View.OnClickListener
{
	final RankingList rankingList;
	
	LanguageDialogClickListener(final RankingList rankingList)
	{
		this.rankingList = rankingList;
	}
	
	@Override
	public void onClick(final View v)
	{
		this.rankingList.showLanguageDialog();
	}
}
