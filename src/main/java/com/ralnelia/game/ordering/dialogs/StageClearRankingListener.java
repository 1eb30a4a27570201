/*
 * Ranking listener that, when a rank arrives, builds a number sprite for it. The sprite is placed
 * right of the ranking label, raised by the score-minus height, and replaces the placeholder
 * ranking score.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.ranking.OnReceivedRanking;
import com.ralnelia.game.ordering.ranking.RankInfo;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

class StageClearRankingListener implements OnReceivedRanking
{
	final StageClear stageClear;

	StageClearRankingListener(StageClear stageClear)
	{
		this.stageClear = stageClear;
	}

	@Override
	public void onRankingReceived(RankInfo info)
	{
		// A null result leaves the existing ranking score on screen.
		if (info != null)
		{
			try
			{
				int rank = info.mRank;
				CCSprite rankSprite = CCSprite.sprite(stageClear.getNumber(rank,
						stageClear.gMain.mRankingNumbers, "mRankingScore"));
				CGPoint pos = stageClear.mStrRanking.getPosition();
				pos.x += TSSCC2DUtil.getScaledWidth(stageClear.mStrRanking);
				pos.y += stageClear.gMain.mScoreMinus.getHeight();
				rankSprite.setPosition(pos);
				stageClear.addChild(rankSprite);
				// The placeholder is removed only after the new sprite is added, and without
				// cleanup.
				stageClear.removeChild(stageClear.mRankingScore, false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
