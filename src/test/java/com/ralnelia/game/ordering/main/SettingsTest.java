/*
 * Robolectric tests that drive the TSSettings activity. They toggle sound options through its
 * dialog and check that the preferences persist, follow each menu item to the intent it starts,
 * and check that initializing wipes the stage, level, ranking and saved data once it is confirmed.
 * Every test first seeds what it needs and then calls open(). open() resets the BGM player
 * singleton and starts the main music before building the activity, so each test begins from the
 * same playback state.
 */
package com.ralnelia.game.ordering.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.ralnelia.game.ordering.database.TSLevelDB;
import com.ralnelia.game.ordering.database.TSRankingDB;
import com.ralnelia.game.ordering.database.TSStageDB;
import com.ralnelia.game.ordering.ranking.RankInfo;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSGameBGMPlayer;
import com.ralnelia.game.ordering.view.TSLanguageSelDialog;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	// opened from GMain's main menu, its music playing
	TSSettings open() {
		// Cleared first so that getInstance builds a fresh player instead of reusing one left over
		// from an earlier test.
		TSGameBGMPlayer.clearInstance();
		TSGameBGMPlayer.getInstance(Acts.app()).playBGM(TSGameBGMPlayer.BGM_MAIN);
		// setup() runs the activity through create, start and resume, so its views and listeners
		// exist before any click.
		return Robolectric.buildActivity(TSSettings.class).setup().get();
	}

	@Test
	public void soundTogglesPersist() throws Exception {
		TSPreference pref = Acts.installed();
		// The current values are read before any tap, so the assertions check for flips rather
		// than fixed defaults.
		boolean music = pref.isOnBackMusic(), sound = pref.isOnSound(), vibration = pref.isOnVibration();
		TSSettings s = open();
		// Only background and vibration are tapped in the dialog, so afterwards music and
		// vibration must be inverted and sound must be unchanged.
		Acts.click(s, "iv_sound");
		Acts.tap("iv_background");
		Acts.tap("iv_vibration");
		Acts.tap("btn_ok");
		// Confirming with OK must also dismiss the dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(!music, pref.isOnBackMusic());
		assertEquals(sound, pref.isOnSound());
		assertEquals(!vibration, pref.isOnVibration());
	}

	@Test
	public void infoShareMailOtherAppsAndLanguage() throws Exception {
		Acts.installed();
		TSSettings s = open();
		Acts.click(s, "iv_info");
		AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(((TextView) Acts.view(info.getWindow().getDecorView(), "tv_info")).getText().toString().contains("Ver. "));
		// The negative button is the one that shares. Acts.idle(0) then lets the posted work start
		// the chooser.
		info.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Acts.idle(0);
		Intent share = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		// The wrapped send intent's text must carry a store link for this app's own package name.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + s.getPackageName()));

		Acts.click(s, "iv_make");
		// The mail intent is started only after the left button of the follow-up dialog is tapped.
		Acts.tap("tv_left_btn");
		Intent mail = shadowOf(s).getNextStartedActivity();
		assertEquals("message/rfc822", mail.getType());
		assertEquals("mobile@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		Acts.click(s, "iv_other_apps");
		assertTrue(shadowOf(s).getNextStartedActivity().getDataString().startsWith("market://search"));

		Acts.click(s, "iv_language");
		Intent lang = shadowOf(s).getNextStartedActivity();
		assertEquals(TSLanguageSelDialog.class.getName(), lang.getComponent().getClassName());
		// The test pins 996 as the INTENT_MSG extra passed to the language dialog.
		assertEquals(996, lang.getIntExtra("INTENT_MSG", 0));
	}

	@Test
	public void initializeClearsProgressAfterConfirmation() throws Exception {
		Acts.installed();
		// Progress is seeded in every store: favourites, a stage score, level 3 and a ranking row.
		// This lets each store's reset be checked separately.
		Acts.favourites(2);
		TSStageDB stage = TSStageDB.getInstance(Acts.app());
		stage.open();
		stage.insertNewScoreNormal(1, 1200, "p", 25, 1);
		stage.close();
		TSLevelDB level = new TSLevelDB(Acts.app());
		level.open();
		level.insertLevel(3);
		level.close();
		TSRankingDB ranking = new TSRankingDB(Acts.app());
		ranking.open();
		RankInfo rank = new RankInfo();
		rank.mRank = 7;
		ranking.insertTodayRanking(rank);
		ranking.close();

		TSSettings s = open();
		Acts.click(s, "iv_initialize");
		Acts.tap("tv_left_btn");
		// Polls until the toast appears instead of asserting at once, because the completion toast
		// marks the end of the wipe.
		Acts.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals(MultiLangRcs.getString(s, "init_completed"), ShadowToast.getTextOfLatestToast());
		stage.open();
		assertEquals(0, stage.getLastClearStage(1));
		stage.close();
		level.open();
		// The level resets to 1, not 0, while the last cleared stage drops to 0.
		assertEquals(1, level.getCurLevel());
		level.close();
		ranking.open();
		assertEquals(0, ranking.getRankingInfos().size());
		ranking.close();
		assertEquals(0, Acts.saved().size());
	}
}
