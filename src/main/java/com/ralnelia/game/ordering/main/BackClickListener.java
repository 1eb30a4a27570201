/*
 * Closes the ranking screen when the attached view is clicked, by finishing the RankingList
 * activity.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final RankingList rankingList;
	
	BackClickListener(final RankingList rankingList)
	{
		this.rankingList = rankingList;
	}
	
	@Override
	public void onClick(final View v)
	{
		this.rankingList.finish();
	}
}
