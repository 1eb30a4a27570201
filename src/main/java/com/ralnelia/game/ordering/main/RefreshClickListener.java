package com.ralnelia.game.ordering.main;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
	final RankingList rankingList;
	
	RefreshClickListener(final RankingList rankingList)
	{
		this.rankingList = rankingList;
	}
	
	@Override
	public void onClick(final View v)
	{
		this.rankingList.showLanguageDialog();
	}
}
