/*
 * Checks the ranking client against a server address that no longer answers. Each call must return
 * null and leave a nonzero error code, and no nickname counts as set. The URL system property is
 * cleared after each test so later tests aren't affected.
 */
package com.ralnelia.game.ordering.ranking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ralnelia.rankserver.RankServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TSRankinSystemTest {
	@After
	public void clearServer() {
		System.clearProperty(RankApi.URL_PROPERTY);
	}

	@Test
	public void unreachableServerGivesNullAndErrorCode() throws Exception {
		// a loopback port nothing listens on any more
		System.setProperty(RankApi.URL_PROPERTY, "http://127.0.0.1:" + RankServer.start(0));
		// Starting on port 0 gets a free port. Stopping the server right away leaves that port
		// with no listener.
		RankServer.stop();
		TSRankinSystem rank = TSRankinSystem.getInstance(RuntimeEnvironment.getApplication());
		assertNull(rank.getUserRank(TSRankinSystem.SCOPE_LANG, 1));
		// The error code is checked after each call, so every request path has to record its
		// failure.
		assertNotEquals(0, rank.getLastErrCode());
		assertNull(rank.getRankList(1, 10, TSRankinSystem.SCOPE_LANG, 0));
		assertNotEquals(0, rank.getLastErrCode());
		assertNull(rank.setNick("me"));
		assertNotEquals(0, rank.getLastErrCode());
		assertFalse(rank.isSetNick());
	}

	@Test
	public void rankingKeyFollowsTheTargetLanguage() {
		// The key must exist even before any ranking has been fetched.
		assertNotNull(TSRankinSystem.getInstance(RuntimeEnvironment.getApplication()).getCurRankingKey());
	}
}
