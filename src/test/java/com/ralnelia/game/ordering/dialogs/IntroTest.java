/*
 * Drives TSIntro's start-up through an IntroHost and checks where the user lands. The host is
 * started before each test and stopped after it. Each test first writes values into the
 * "TSPreference" shared preferences, then calls host.launch() and moves the host's clock with
 * advance(ms), reading the activity in front from host.current. The scenarios are: a first start
 * that picks two languages and reaches GMain's main menu; a back press during the voice download;
 * the MARKET_Ollehappfree market value; and a newer published version.
 */
package com.ralnelia.game.ordering.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSIntro;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.view.TSLanguageSelDialog;
import com.ralnelia.updateserver.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own host.
	 */
	IntroHost host = new IntroHost();
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		host.startStandIns();
	}

	@After
	public void tearDown() {
		host.stopStandIns();
	}

	/**
	 * commit() writes synchronously, so the value is on disk before the host.launch() that follows
	 * it in each test.
	 */
	void prefs(String key, int value) {
		app.getSharedPreferences("TSPreference", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	/**
	 * Advances in 1 s steps, at most 60 times, until the front activity is a GMain, then advances
	 * one more second. For example, if GMain appears after the third step, 4 s pass in all. If
	 * GMain never appears, the cast throws ClassCastException.
	 */
	GMain reachGMain() throws Exception {
		for (int i = 0; i < 60 && !(host.current instanceof GMain); i++)
			host.advance(1000);
		host.advance(1000);
		return (GMain) host.current;
	}

	/**
	 * Touches the given view with ACTION_DOWN at (0,0) and takes the list of the alert dialog
	 * shown last. It then clicks the item at row, so row is the position in that list.
	 */
	void chooseLanguage(TSLanguageSelDialog dialog, String viewId, int row) {
		dialog.findViewById(TSResourceManager.r(dialog, "id", viewId)).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Falls back to the dialog's shadow content view when the alert dialog has no built-in
		// list.
		if (list == null)
			list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// The adapter's view for the row is built once, and discarded, before the click.
		list.getAdapter().getView(row, null, list);
		list.performItemClick(null, row, row);
	}

	@Test
	public void twoLanguagesDownloadThePackAndReachTheMainMenu() throws Exception {
		host.launch();
		Activity a = host.advance(3000);
		// Without stored languages, after 3 s the language screen is in front with INTENT_MSG
		// 1001. The other test expects 1003 when languages are already stored.
		assertEquals(TSLanguageSelDialog.class, a.getClass());
		assertEquals(1001, a.getIntent().getIntExtra("INTENT_MSG", 0));
		TSLanguageSelDialog sel = (TSLanguageSelDialog) a;
		// Row 0 of the first picker and row 1 of the second give two different languages.
		chooseLanguage(sel, "tv_selected_mylang", 0);
		chooseLanguage(sel, "tv_selected_studylang", 1);
		sel.findViewById(TSResourceManager.r(sel, "id", "btn_ok")).performClick();
		GMain main = reachGMain();
		assertEquals(GMain.SCENE_MAIN, main.mGameMain.sceneType);
		assertTrue(main.mMainMenuLayer.isRunning());
	}

	@Test
	public void backDuringTheVoiceDownloadOpensTheMainMenuOnce() throws Exception {
		// Stored languages (main 1, target 2) make this a later start, which the comment below
		// expects to offer the voice download.
		prefs("mainLanguage", 1);
		prefs("targetLanguage", 2);
		host.launch();
		// Polls in 100 ms steps for at most 6 s.
		for (int i = 0; i < 60 && !(host.current instanceof TSLanguageSelDialog); i++)
			host.advance(100);
		// a later start without the voice pack: the language screen offers the download
		assertEquals(1003, host.current.getIntent().getIntExtra("INTENT_MSG", 0));
		ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());
		// Clearing the queue makes sure that only activities started by the back key are counted
		// below.
		started.clearNextStartedActivities();
		Dialog download = ShadowDialog.getLatestDialog();
		// A full back press, key down and then key up.
		download.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		download.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(GMain.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
		// The empty second poll shows that GMain was started exactly once.
		assertNull(started.getNextStartedActivity());
	}

	@Test
	public void refusedLicenceKeepsTheIntro() throws Exception {
		prefs("market", GameManager.MARKET_Ollehappfree);
		host.launch();
		// After 5 s the intro is still in front, and no activity is queued to start.
		host.advance(5000);
		assertTrue(host.current instanceof TSIntro);
		assertNull(shadowOf(host.current).peekNextStartedActivity());
	}

	@Test
	public void newerVersionOffersTheUpdate() throws Exception {
		prefs("mainLanguage", 1);
		prefs("targetLanguage", 2);
		// Publishes version "1.1" for this package, with a market URI, before launch.
		UpdateServer.publish(app.getPackageName(), "1.1", "market://details?id=" + app.getPackageName());
		host.launch();
		GMain main = reachGMain();
		assertTrue(main.mTSDialog.isShowing());
		// describe() is also the failure message, so a failed check prints what the screen shows.
		assertTrue(host.describe(), host.describe().contains("1.1"));
	}
}
