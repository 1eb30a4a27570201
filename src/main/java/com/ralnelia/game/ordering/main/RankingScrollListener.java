/*
 * Loads further ranking pages as the user scrolls. Once the last visible row reaches the loaded
 * rank count during a touch or fling scroll, it shows the loading footer and starts a
 * RankingLoadTask. It skips this when a load is already running or the end has been reached.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;
import android.widget.AbsListView;

class RankingScrollListener implements AbsListView.OnScrollListener
{
	final RankingList rankingList;
	boolean scrolling;
	
	RankingScrollListener(final RankingList rankingList)
	{
		this.rankingList = rankingList;
		this.scrolling = false;
	}
	
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
	{
		if (this.rankingList.rankList != null)
		{
			this.rankingList.loadedRankCount = this.rankingList.rankList.size();
			// For example, a first visible row of 10 with 8 visible rows gives 18. With 20 ranks
			// loaded the footer stays hidden, and with 18 loaded a page load may start.
			final int totalRank = (firstVisibleItem + visibleItemCount);
			if (totalRank < this.rankingList.loadedRankCount)
			{
				this.rankingList.loadingFooter.setVisibility(View.INVISIBLE);
			}
			else if (this.scrolling && !this.rankingList.refreshing && !this.rankingList.endReached)
			{
				// refreshing is set before the task starts so that later scroll events do not
				// launch a second load. It stays true until cleared elsewhere, for example by
				// RankLoadHandler after a successful load.
				this.rankingList.refreshing = true;
				this.rankingList.loadingFooter.setVisibility(View.VISIBLE);
				// paging
				new RankingLoadTask(this.rankingList).execute(this.rankingList.rankList);
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState)
	{
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
		{
			this.scrolling = true;
		}
		else
		{
			this.scrolling = false;
		}
	}
}
