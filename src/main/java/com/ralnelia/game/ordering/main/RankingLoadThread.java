/*
 * Loads the ranking page on a plain thread and sets the refreshing flag before the load starts.
 */
package com.ralnelia.game.ordering.main;

class RankingLoadThread extends Thread {
	final RankingList rankingList;

	RankingLoadThread(RankingList rankingList) {
		super();
		this.rankingList = rankingList;
	}

	@Override
	public void run() {
		rankingList.refreshing = true;
		rankingList.loadRankPage();
	}
}
