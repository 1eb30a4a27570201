/*
 * A Runnable that shows the localized "set_nick_error" text as a short toast, using the context
 * held by the given RankingList.
 */
package com.ralnelia.game.ordering.main;

import android.widget.Toast;

import com.ralnelia.game.ordering.util.MultiLangRcs;

class NickErrorToastRunnable implements Runnable {
	final RankingList rankingList;

	NickErrorToastRunnable(final RankingList rankingList) {
		this.rankingList = rankingList;
	}
	
	@Override
	public void run() {
		Toast.makeText(rankingList.context, MultiLangRcs.getString(rankingList.context, "set_nick_error"), Toast.LENGTH_SHORT).show();
	}
}
