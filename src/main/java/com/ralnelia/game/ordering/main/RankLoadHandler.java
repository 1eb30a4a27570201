/*
 * Updates the ranking screen after a ranking load. It removes the loading dialog first for every
 * message. On MSG_LOAD_SUCCESS it rebuilds the list footer, fills the user's own rank row and
 * refreshes the list. Any other message shows an error toast.
 */
package com.ralnelia.game.ordering.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSUtil;

class RankLoadHandler extends Handler
{
	final RankingList rankingList;
	
	RankLoadHandler(final RankingList rankingList)
	{
		this.rankingList = rankingList;
	}
	
	@Override
	public void handleMessage(final Message msg)
	{
		this.rankingList.removeDialog(RankingList.DIALOG_LOADING);
		if (msg.what == this.rankingList.MSG_LOAD_SUCCESS)
		{
			// Both footers are removed before one is added back, so repeated loads leave a single
			// footer. The empty view is added when no ranks were loaded. Otherwise a hidden
			// loading footer is added, which the scroll listener reveals while paging.
			this.rankingList.rankListView.removeFooterView(this.rankingList.emptyView);
			this.rankingList.rankListView.removeFooterView(this.rankingList.loadingFooter);
			if ((this.rankingList.rankList == null) || (this.rankingList.rankList.size() == 0))
			{
				this.rankingList.rankListView.addFooterView(this.rankingList.emptyView);
			}
			else
			{
				this.rankingList.loadingFooter.setVisibility(View.INVISIBLE);
				this.rankingList.rankListView.addFooterView(this.rankingList.loadingFooter);
			}
			
			if (this.rankingList.userRank != null)
			{
				this.rankingList.userRankText.setText(this.rankingList.userRank.mRank + "");
				// A stored language code of "xx" falls back to the name of the preferred target
				// language instead of the code saved with the rank.
				if (this.rankingList.userRank.mLang.equalsIgnoreCase("xx"))
				{
					this.rankingList.userLanguageText.setText(TSUtil.getLanguageNameByCode(TSUtil.getLanguageCodeByNum(this.rankingList.preference.getTargetLanguage())));
				}
				else
				{
					this.rankingList.userLanguageText.setText(TSUtil.getLanguageNameByCode(this.rankingList.userRank.mLang));
				}
				this.rankingList.userNickText.setText(this.rankingList.userRank.mNick);
				this.rankingList.userScoreText.setText(this.rankingList.userRank.mScore + "");
				this.rankingList.userCountryImage.setImageResource(TSUtil.getFlagByCountryCode(this.rankingList.context, this.rankingList.userRank.mCountry));
			}
			else
			{
				// Set "N/A" for Rank if it has no data on ranking list.
				GameManager.e("myRank == null");
				this.rankingList.userRankText.setText("N/A");
				
				// Set current target language if it has no data on ranking list
				this.rankingList.userLanguageText.setText(TSUtil.getLanguageNameByCode(TSUtil.getLanguageCodeByNum(this.rankingList.targetLanguage)));
				// Set current nickname if it has no data on ranking list.
				this.rankingList.userNickText.setText(this.rankingList.preference.getNickname());
				// Set "No Record" for Score if it has no data on ranking list
				this.rankingList.userScoreText.setText("No Record");
				
				// Set default country flag.
				this.rankingList.userCountryImage.setImageResource(TSUtil.getFlagByCountryCode(this.rankingList.context, "XX"));
			}
			
			this.rankingList.rankAdapter.notifyDataSetChanged();
			// Clearing refreshing lets RankingScrollListener request the next page. It is cleared
			// only on the success path.
			this.rankingList.refreshing = false;
		}
		else
		{
			Toast.makeText(this.rankingList.context, MultiLangRcs.getString(this.rankingList.context, "get_rank_error"), Toast.LENGTH_SHORT).show();
		}
	}
}
