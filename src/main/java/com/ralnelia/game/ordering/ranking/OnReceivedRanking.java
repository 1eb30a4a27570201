/*
 * Callback that receives one RankInfo when ranking data has arrived.
 */
package com.ralnelia.game.ordering.ranking;

public interface OnReceivedRanking {
	void onRankingReceived(RankInfo info);
}
