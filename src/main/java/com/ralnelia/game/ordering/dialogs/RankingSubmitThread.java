/*
 * Thread that submits the profile layer's current score and fetches the user's rank. It stores
 * that rank in the local ranking database and refreshes the layer's rank range and ranking list.
 * It then reports through the callback, which it calls directly on this thread.
 */
package com.ralnelia.game.ordering.dialogs;

import android.os.Handler;
import android.os.Message;

import com.ralnelia.game.ordering.database.TSRankingDB;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.ranking.RankInfo;
import com.ralnelia.game.ordering.ranking.TSRankinSystem;

class RankingSubmitThread extends Thread
{
	final ProfileLayer layer;
	Handler.Callback callback = null;

	public RankingSubmitThread(ProfileLayer layer, Handler.Callback callback)
	{
		super();
		this.layer = layer;
		this.callback = callback;
	}

	public void run()
	{
		Message msg = Message.obtain();
		// what and arg1 both start at -1, so a missing nickname reports failure with no rank.
		msg.what = -1;
		msg.arg1 = -1;
		TSRankinSystem rankSystem = TSRankinSystem.getInstance(layer.game.mContext);
		TSPreference prefer = TSPreference.getInstance(layer.game.mContext);

		if (layer.game.mPrefer.getNickname() != null)
		{
			rankSystem.setScore(layer.getCurrentScore(), "lang");
			// what first holds the submit error code; a failed rank fetch then forces it back to
			// -1.
			msg.what = rankSystem.getLastErrCode();
			RankInfo triplet = rankSystem.getUserRank("lang", prefer.getTargetLanguage());
			if (rankSystem.getLastErrCode() == 0 && triplet != null)
			{
				msg.arg1 = triplet.mRank;
				
				// minRank, maxRank and rankings on the layer are written from this thread before
				// the callback runs.
				TSRankingDB db = new TSRankingDB(layer.game.mContext);
				db.open();
				db.insertTodayRanking(triplet);
				layer.minRank = db.getMostHighRank();
				layer.maxRank = db.getMostLowRank();
				layer.rankings  = db.getRankingInfos();
				db.close();
			}
			else
			{
				msg.what = -1;
			}
		}
		if (callback != null) callback.handleMessage(msg);
	}
}
