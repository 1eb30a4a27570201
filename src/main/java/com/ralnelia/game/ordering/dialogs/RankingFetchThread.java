/*
 * Thread that submits a score to the ranking system under the key "lang". It then fetches the
 * user's rank for the target language and hands that rank to the listener.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.ranking.OnReceivedRanking;
import com.ralnelia.game.ordering.ranking.RankInfo;
import com.ralnelia.game.ordering.ranking.TSRankinSystem;

class RankingFetchThread extends Thread
{
	final StageClear stageClear;
	OnReceivedRanking listener = null;
	int score = 0;

	public RankingFetchThread(StageClear stageClear, OnReceivedRanking listener, int score)
	{
		super();
		this.stageClear = stageClear;
		this.listener = listener;
		this.score = score;
	}

	public void run()
	{
		try
		{
			TSRankinSystem rankSystem = TSRankinSystem.getInstance(stageClear.gMain.mContext);
			TSPreference prefer = TSPreference.getInstance(stageClear.gMain.mContext);
			rankSystem.setScore(score, "lang");
			RankInfo triplet = rankSystem.getUserRank("lang", prefer.getTargetLanguage());
			// The listener gets the rank only when the last error code is 0 and a result exists;
			// otherwise it gets null, so it must handle both cases.
			if (rankSystem.getLastErrCode() == 0 && triplet != null)
			{
				if (listener != null)
					listener.onRankingReceived(triplet);
			}
			else
			{
				if (listener != null)
					listener.onRankingReceived(null);
			}
		}
		catch (Exception e)
		{
			// Exceptions are only printed, so on this path the listener gets no call at all.
			e.printStackTrace();
		}
	}
}
