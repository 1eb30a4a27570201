/*
 * Background thread that opens the activity's stage database, reads the total score and closes it.
 * It pushes that total to TSRankinSystem only when getUserRankInfo returns non-null, then calls
 * getUserRankInfo again.
 */
package com.ralnelia.game.ordering.main;

import com.ralnelia.game.ordering.ranking.TSRankinSystem;

class UserScoreUpdateThread extends Thread {
	final TSScoreActivity activity;

	UserScoreUpdateThread(TSScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		TSRankinSystem manager = TSRankinSystem.getInstance(activity);
		int totalScore = 0;
		activity.stageDb.open();
		totalScore = activity.stageDb.getTotalScore();
		activity.stageDb.close();
		if (manager.getUserRankInfo() != null) {
			manager.setUserScore(totalScore);
			manager.getUserRankInfo();
		}
	}
}
