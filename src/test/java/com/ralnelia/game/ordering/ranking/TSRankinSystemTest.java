package com.ralnelia.game.ordering.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.rankserver.RankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class TSRankinSystemTest {
	private Context context;

	@Before
	public void startServer() throws Exception {
		context = RuntimeEnvironment.getApplication();
		System.setProperty(RankApi.URL_PROPERTY, "http://127.0.0.1:" + RankServer.start(0));
	}

	@After
	public void stopServer() {
		RankServer.stop();
		System.clearProperty(RankApi.URL_PROPERTY);
	}

	// a new player on this device: new user id, learning language lang
	private TSRankinSystem player(int lang, String nick, int score) {
		TSPreference pref = TSPreference.getInstance(context);
		pref.makeAndGetUserId();
		pref.setTargetLanguage(lang);
		TSRankinSystem rank = TSRankinSystem.getInstance(context);
		rank.setNick(nick);
		rank.setScore(score, TSRankinSystem.SCOPE_LANG);
		return rank;
	}

	@Test
	public void ranksPlayersByScoreAndLanguage() {
		TSRankinSystem kim = player(1, "kim", 100);
		TSRankinSystem lee = player(2, "lee", 300);

		Vector<RankInfo> all = kim.getRankList(1, 10, TSRankinSystem.SCOPE_LANG, 0);
		assertEquals(2, all.size());
		assertEquals("lee 1 300", all.get(0).mNick + " " + all.get(0).mRank + " " + all.get(0).mScore);
		assertEquals("kim 2 100", all.get(1).mNick + " " + all.get(1).mRank + " " + all.get(1).mScore);
		assertEquals(2, kim.getUserRank(TSRankinSystem.SCOPE_LANG, 0).mRank);
		assertEquals(1, lee.getUserRank(TSRankinSystem.SCOPE_LANG, 0).mRank);

		Vector<RankInfo> korean = lee.getRankList(1, 10, TSRankinSystem.SCOPE_LANG, 1);
		assertEquals(1, korean.size());
		assertEquals("kim 1 ko", korean.get(0).mNick + " " + korean.get(0).mRank + " " + korean.get(0).mLang);
		assertEquals(1, kim.getUserRank(TSRankinSystem.SCOPE_LANG, 1).mRank);
		assertEquals(0, kim.getLastErrCode());
	}

	@Test
	public void unreachableServerGivesNullAndErrorCode() {
		RankServer.stop();
		TSRankinSystem rank = TSRankinSystem.getInstance(context);
		assertNull(rank.getUserRank(TSRankinSystem.SCOPE_LANG, 1));
		assertNotEquals(0, rank.getLastErrCode());
		assertNull(rank.getRankList(1, 10, TSRankinSystem.SCOPE_LANG, 0));
		assertNotEquals(0, rank.getLastErrCode());
	}
}
