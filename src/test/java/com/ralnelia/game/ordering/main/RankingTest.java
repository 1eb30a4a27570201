/*
 * Runs a local RankServer and points RankApi at it through a system property, then drives
 * RankingList against it. setUp posts scores for 63 other players, each under a new user id. It
 * then makes a new id for the test user and stores a local score of 555 for "me". The tests check
 * paging, the user's own rank, the language filter and the refusal of an empty nickname. tearDown
 * stops the server after each test.
 */
package com.ralnelia.game.ordering.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.game.ordering.database.TSStageDB;
import com.ralnelia.game.ordering.ranking.RankApi;
import com.ralnelia.game.ordering.ranking.TSRankinSystem;
import com.ralnelia.rankserver.RankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
	TSPreference pref;

	@Before
	public void setUp() throws Exception {
		// The port passed in is 0, and the value start returns becomes the URL's port.
		System.setProperty(RankApi.URL_PROPERTY, "http://127.0.0.1:" + RankServer.start(0));
		pref = Acts.installed();
		// other players: 60 learning English (scores 1000, 990, ...), 3 learning Korean
		for (int i = 0; i < 63; i++) {
			// A new user id on each pass makes each score belong to a separate player.
			pref.makeAndGetUserId();
			pref.setTargetLanguage(i < 60 ? 2 : 1);
			TSRankinSystem other = TSRankinSystem.getInstance(Acts.app());
			other.setNick("p" + i);
			// The score is 1000 - 10*i: English players have 1000 down to 410, and the three with
			// target language 1 have 400, 390 and 380.
			other.setScore(1000 - 10 * i, TSRankinSystem.SCOPE_LANG);
		}
		pref.setTargetLanguage(2);
		// After the loop, the test user gets a fresh id of their own, with English as the target.
		pref.makeAndGetUserId();
		TSStageDB stage = TSStageDB.getInstance(Acts.app());
		stage.open();
		stage.insertNewScoreNormal(1, 555, "me", 25, 1);
		stage.close();
	}

	@After
	public void tearDown() {
		RankServer.stop();
	}

	// the user's own line under the list (its rows use the same ids)
	String text(TextView v) {
		return v.getText().toString();
	}

	@Test
	public void pagesLanguageFilterAndOwnRank() throws Exception {
		pref.setNickname("me");
		RankingList r = Robolectric.buildActivity(RankingList.class).setup().get();
		ListView list = (ListView) Acts.view(r, "lv_rank_item");
		// Waits until the user's own line shows the nickname, which means the first response has
		// arrived.
		Acts.until(() -> "me".equals(text(r.userNickText)));
		assertEquals(50, r.rankAdapter.getCount());
		// Rank 46 follows from the scores: 1000 - 10*i > 555 holds for i = 0 to 44, which is 45
		// players above the user.
		assertEquals("46", text(r.userRankText));
		assertEquals("555", text(r.userScoreText));

		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 300 and is dragged up 20 px per move to below -20000, about
		// 1014 moves. This scrolls far enough to load the next page.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		for (int y = 280; y > -20000; y -= 20)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		Acts.until(() -> r.rankAdapter.getCount() > 50);
		// After the second page the list holds 61 rows: 60 English players plus the test user.
		assertEquals(61, r.rankAdapter.getCount());

		Acts.click(r, "ll_lang_sel");
		ListView langs = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		langs.performItemClick(langs.getChildAt(1), 1, 1);
		// Choosing row 1 of the language list leaves 3 rows, matching the three players posted
		// with target language 1. The user's rank becomes "N/A".
		Acts.until(() -> "N/A".equals(text(r.userRankText)));
		assertEquals(3, r.rankAdapter.getCount());
	}

	@Test
	public void emptyNicknameIsRefused() throws Exception {
		// With the nickname "Player", opening the list shows the nickname dialog at once.
		pref.setNickname("Player");
		RankingList r = Robolectric.buildActivity(RankingList.class).setup().get();
		AlertDialog nick = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) Acts.view(nick.getWindow().getDecorView(), "input_nick")).setText("");
		nick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The empty name is refused: a nickname dialog is shown again, and nothing has been
		// listed.
		Acts.idle(100);
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(again.isShowing());
		assertEquals(0, r.rankAdapter.getCount());

		((EditText) Acts.view(again.getWindow().getDecorView(), "input_nick")).setText("me");
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A valid name loads the first 50 rows, and the nickname is stored in the preferences.
		Acts.until(() -> "me".equals(text(r.userNickText)) && r.rankAdapter.getCount() == 50);
		assertEquals("me", pref.getNickname());
	}
}
