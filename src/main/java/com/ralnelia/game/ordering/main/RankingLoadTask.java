/*
 * Runs the RankingList page load in the background; the Vector arguments are ignored and the
 * result is always null.
 */
package com.ralnelia.game.ordering.main;

import android.os.AsyncTask;

import com.ralnelia.game.ordering.ranking.RankInfo;

import java.util.Vector;

class RankingLoadTask extends AsyncTask<Vector<RankInfo>, Void, Long> {
	final RankingList rankingList;

	RankingLoadTask(RankingList rankingList){
		super();
		this.rankingList = rankingList;
	}

	@Override
	protected Long doInBackground(Vector<RankInfo>... rankings) {
		rankingList.loadRankPage();

		return null;
	}
}
