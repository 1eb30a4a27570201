package com.ralnelia.game.ordering.main;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
	final RankingList rankingList;
	
	RetryClickListener(final RankingList rankingList)
	{
		this.rankingList = rankingList;
	}
	
	@Override
	public void onClick(final View v)
	{
		this.rankingList.showLanguageDialog();
	}
}
