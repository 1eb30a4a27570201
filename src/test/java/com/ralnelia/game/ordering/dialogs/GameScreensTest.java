/*
 * Before each test, the app is installed with every sound lasting one second. RankApi is pointed
 * at a local RankServer, whose port comes from start(0), and a voice pack is added. start builds
 * GMain and lets two seconds pass, and tearDown destroys the activity, stops the server and resets
 * the process. Helpers find views by type and text, read private fields by reflection, and turn a
 * node's cocos2d position into a tap on the GL view. advance moves time in 100 ms main-looper
 * steps. Tests wait for scenes through sceneType and isLoading. They walk from the menu through
 * categories and stages to study and play, then check stored scores, score-screen intents, hints,
 * pause, boss hearts, ranking nicknames and quitting.
 */
package com.ralnelia.game.ordering.dialogs;

import static com.ralnelia.game.ordering.main.Acts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnelia.game.ordering.database.TSLevelDB;
import com.ralnelia.game.ordering.database.TSStageDB;
import com.ralnelia.game.ordering.main.Acts;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.main.TSScoreActivity;
import com.ralnelia.game.ordering.ranking.RankApi;
import com.ralnelia.game.ordering.ranking.RankInfo;
import com.ralnelia.game.ordering.ranking.TSRankinSystem;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSGameBGMPlayer;
import com.ralnelia.game.ordering.vo.LevelInfo;
import com.ralnelia.game.ordering.vo.Sentence;
import com.ralnelia.rankserver.RankServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

// The game screens as a player uses them: GMain with the main menu running, touches on the GL view at
// the sprites' positions, keys through the activity, the clock through the main looper.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameScreensTest {
	Context app = RuntimeEnvironment.getApplication();
	TSPreference pref = TSPreference.getInstance(app);
	/**
	 * Stays null until start() builds the activity; tearDown only shuts it down when it is set.
	 */
	ActivityController<GMain> controller;
	GMain main;

	// the installed app, its sounds playing for a second (GMain's screens never settle with the 100 ms ones)
	static void installed() throws Exception {
		Acts.installed();
		// Every media source reports a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Before
	public void setUp() throws Exception {
		installed();
		// Ranking requests go to the local server on the port that start(0) returned.
		System.setProperty(RankApi.URL_PROPERTY, "http://127.0.0.1:" + RankServer.start(0));
		Acts.voicePack();
	}

	@After
	public void tearDown() throws Exception {
		if (controller != null)
			controller.pause().stop().destroy();
		RankServer.stop();
		Acts.newProcess();
	}

	void start() throws Exception {
		// setup() takes the activity through create, start, resume and visible before two seconds
		// of idling.
		controller = Robolectric.buildActivity(GMain.class).setup();
		main = controller.get();
		advance(2000);
	}

	static <T extends View> T find(View v, Class<T> type, String text) {
		// Depth-first search that checks a parent before its children. With text null, the first
		// view of the type matches. Otherwise the view is cast to TextView to compare its text, so
		// a text lookup needs a TextView type.
		if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString())))
			return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T f = find(((ViewGroup) v).getChildAt(i), type, text);
			if (f != null)
				return f;
		}
		return null;
	}

	void click(Dialog dialog, String key) {
		// Clicks the view showing the localized string for key; if none is found, this throws
		// NullPointerException.
		find(dialog.getWindow().getDecorView(), TextView.class, MultiLangRcs.getString(app, key)).performClick();
	}

	static void advance(long ms) throws Exception {
		// Time advances in 100 ms steps, each after a 2 ms real sleep. 2000 ms takes 20 steps, and
		// 250 ms rounds up to 3 steps.
		for (long t = 0; t < ms; t += 100) {
			Thread.sleep(2);
			Acts.idle(100);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		// Walks up the class chain to the first declared field with the name. A name that is never
		// found ends in NullPointerException once the walk passes Object.
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return (T) f.get(o);
				}
	}

	static <T> T child(CCNode parent, Class<T> type) throws Exception {
		// Looks only at direct children and returns the first one of the type.
		for (CCNode n : GameScreensTest.<List<CCNode>>field(parent, "children"))
			if (type.isInstance(n))
				return type.cast(n);
		return null;
	}

	// a tap on the GL view where the node is drawn (the layers stay at the origin)
	static void touch(GMain main, CCNode node) throws Exception {
		CCGLSurfaceView gl = find(main.getWindow().getDecorView(), CCGLSurfaceView.class, null);
		// cocos2d y grows upward and screen y downward, so y is flipped: with a display height of
		// 480, a node at y 100 is tapped at 380.
		float x = node.getPosition().x, y = CCDirector.sharedDirector().displaySize().height - node.getPosition().y;
		long t = SystemClock.uptimeMillis();
		gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		// 300 ms lets the game react to the tap before the test goes on.
		advance(300);
	}

	void touch(Object holder, String sprite) throws Exception {
		touch(main, (CCNode) field(holder, sprite));
	}

	void key(int code) throws Exception {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		advance(300);
	}

	void waitScene(int type) throws Exception {
		// Waits for the scene type and for loading to finish, then gives 300 ms more for the scene
		// to settle.
		until(() -> main.mGameMain.sceneType == type && !main.isLoading);
		advance(300);
	}

	void toStageList() throws Exception {
		touch(main.mMainMenuLayer, "mStart");
		waitScene(GMain.SCENE_CATEGORY);
		touch(main.mCategoryMenuLayer, "mBasic");
		waitScene(GMain.SCENE_STAGE);
	}

	StageSpriteLayer stage(int number) throws Exception {
		for (CCNode n : GameScreensTest.<List<CCNode>>field(main.mStageListLayer, "children"))
			if (n instanceof StageSpriteLayer && (int) field(n, "stageNumber") == number)
				return (StageSpriteLayer) n;
		return null;
	}

	void toGame(int number) throws Exception {
		start();
		toStageList();
		touch(stage(number), "sprite");
		waitScene(GMain.SCENE_STUDY);
		touch(child(main.mGameMain.scene, StudyButtonsLayer.class), "startButton");
		// Stage numbers divisible by 5 open the special (boss) game; all others open the normal
		// game.
		waitScene(number % 5 == 0 ? GMain.SCENE_SPECIAL_GAME : GMain.SCENE_NORMAL_GAME);
	}

	List<NormalWordItem> words() throws Exception {
		// Returns a copy of the layer's current word list.
		return new ArrayList<NormalWordItem>(GameScreensTest.<List<NormalWordItem>>field(main.mNormalGameLayer, "mWordSptrites"));
	}

	// touches the words of the sentence on screen in their order
	void solveSentence() throws Exception {
		List<NormalWordItem> words = words();
		// For each position in order, touches the word with that index, skipping words in state 1,
		// which the hint test treats as already placed.
		for (int order = 0; order < words.size(); order++)
			for (NormalWordItem c : words)
				if (c.index == order && c.state != 1)
					touch(main, c.sprite);
	}

	String scoreScreen() {
		Intent next = shadowOf(main).peekNextStartedActivity();
		// Null while GMain has started no other activity.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void bgmButtonTurnsTheMusicOffAndOn() throws Exception {
		start();
		TSGameBGMPlayer bgm = TSGameBGMPlayer.getInstance(app);
		assertTrue(bgm.isPlaying());
		touch(main.mBGMLayer, "mBGM");
		assertFalse(pref.isOnBackMusic());
		assertFalse(bgm.isPlaying());
		touch(main.mBGMLayer, "mBGM");
		assertTrue(pref.isOnBackMusic());
		assertTrue(bgm.isPlaying());
	}

	@Test
	public void anotherTrackTakesTheMusicsPlace() throws Exception {
		start();
		TSGameBGMPlayer bgm = TSGameBGMPlayer.getInstance(app);
		MediaPlayer music = field(bgm, "mediaPlayer");
		bgm.playBGM(TSGameBGMPlayer.BGM_CLOCK);
		// The music's player reaches END once another track takes over.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertTrue(bgm.isPlayBGM());
	}

	@Test
	public void startLeadsToCategoriesAndStagesWhereALockedStageAsksToClearFirst() throws Exception {
		start();
		toStageList();
		assertEquals(1, main.mGameMain.category);
		touch(stage(2), "sprite");
		assertEquals(MultiLangRcs.getString(app, "str_must_clear"), ShadowToast.getTextOfLatestToast());
		assertEquals(GMain.SCENE_STAGE, main.mGameMain.sceneType);
	}

	@Test
	public void aShortSlowDragOfTheStageListSlidesBackToItsPage() throws Exception {
		start();
		toStageList();
		CCGLSurfaceView gl = find(main.getWindow().getDecorView(), CCGLSurfaceView.class, null);
		long t = SystemClock.uptimeMillis();
		// A 30-pixel drag to the left over 200 ms. While the finger is still down the layer sits
		// at -20, and after release it slides back to 0.
		gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 5, 0));
		MotionEvent move = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 390, 5, 0);
		move.addBatch(t + 150, 380, 5, 1, 1, 0);
		move.addBatch(t + 200, 370, 5, 1, 1, 0);
		gl.dispatchTouchEvent(move);
		advance(1000);
		assertEquals(-20, main.mStageListLayer.getPosition().x, 0);
		gl.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 370, 5, 0));
		advance(1000);
		assertEquals(0, main.mStageListLayer.getPosition().x, 0);
	}

	@Test
	public void studyCardsPlayEachSentenceAndSkipStartsTheGame() throws Exception {
		start();
		toStageList();
		touch(stage(1), "sprite");
		waitScene(GMain.SCENE_STUDY);
		assertEquals(10, main.mStudyCardListLayer.mStudyCardLayer.length);
		assertTrue(main.mPlayer.isPlaying());
		// 2.5 s outlasts the one-second sounds, so the study sentence stops playing.
		advance(2500);
		assertFalse(main.mPlayer.isPlaying());
		StudyButtonsLayer buttons = child(main.mGameMain.scene, StudyButtonsLayer.class);
		touch(buttons, "nextButton");
		assertEquals(1, main.mStudyCardListLayer.mCurrentPage);
		advance(600);
		assertTrue(main.mPlayer.isPlaying());
		touch(buttons, "startButton");
		waitScene(GMain.SCENE_NORMAL_GAME);
		assertTrue(main.mNormalGameLayer.isRunning());
	}

	@Test
	public void wordsInOrderClearTenSentencesIntoStageClearAndTheScoreScreen() throws Exception {
		toGame(1);
		List<NormalWordItem> words = words();
		// The first word whose index is not 0 is a wrong first touch. It shows WrongAnswerLayer,
		// which is gone 1.5 s later.
		for (NormalWordItem c : words)
			if (c.index != 0) {
				touch(main, c.sprite);
				break;
			}
		assertNotNull(child(main.mNormalGameLayer, WrongAnswerLayer.class));
		advance(1500);
		assertEquals(null, child(main.mNormalGameLayer, WrongAnswerLayer.class));
		for (int s = 0; s < 10; s++) {
			// Before sentence s the word index is s, and after solving it plus 4 s the combo count
			// is s.
			assertEquals(s, main.mNormalGameLayer.mCurrentWordIdx);
			solveSentence();
			advance(4000);
			assertEquals(s, main.mNormalGameLayer.mComboCnt);
		}
		StageClear clear = child(main.mNormalGameLayer, StageClear.class);
		assertNotNull(clear);
		int stars = field(clear, "mStarCnt"), total = field(clear, "mTotal");
		assertTrue(stars > 0 && total > 0);
		TSStageDB db = TSStageDB.getInstance(app);
		db.open();
		// The stored best score for stage 1 equals the total that StageClear shows.
		assertEquals(total, db.getStageScore(1, 1));
		assertEquals(1, db.getLastClearStage(1));
		db.close();
		touch(clear, "mBtnNext");
		assertEquals(TSScoreActivity.class.getName(), scoreScreen());
		Intent score = shadowOf(main).peekNextStartedActivity();
		// The score screen's intent carries the same total and star count.
		assertEquals(total + " " + stars, score.getIntExtra("normalGameScore", 0) + " " + score.getIntExtra("starScore", 0));
	}

	@Test
	public void hintCostsOneHintAndShowsTheWordOrder() throws Exception {
		pref.setSoundValue(0);
		toGame(1);
		int hints = pref.getNumberOfHint();
		touch(main.mHintBoxLayer, "mHintBox");
		assertEquals(hints - 1, pref.getNumberOfHint());
		assertTrue(main.mGameMain.hintShown);
		// the hint numbers the words in their order, or puts them all in place
		for (NormalWordItem c : words())
			assertTrue(c.numberLabel != null || c.state == 1);
	}

	@Test
	public void timeOutShowsTheFailureLayerThenTheScoreScreen() throws Exception {
		toGame(1);
		// 61 s brings up the failure layer, and 6 s more starts the score screen.
		advance(61000);
		assertNotNull(child(main.mNormalGameLayer, GameFailureLayer.class));
		advance(6000);
		assertEquals(TSScoreActivity.class.getName(), scoreScreen());
	}

	@Test
	public void optionButtonPausesAndResumesAndBackGoesToTheStageList() throws Exception {
		toGame(1);
		touch(main.mGameOptionButton, "mStopButton");
		assertTrue(main.mGamePauseLayer.isRunning());
		int sec = main.mGameInfoLayer.curSec;
		advance(2000);
		assertEquals(sec, main.mGameInfoLayer.curSec);
		touch(main.mGamePauseLayer, "mResumeBtn");
		assertEquals(null, main.mGamePauseLayer);
		advance(1000);
		assertTrue(main.mGameInfoLayer.curSec < sec);
		key(KeyEvent.KEYCODE_BACK);
		waitScene(GMain.SCENE_STAGE);
	}

	@Test
	public void timeOutCountsEverySentenceMissedThoughOneIdHoldsAnothersDigits() throws Exception {
		start();
		toStageList();
		// stage 1 again until it deals sentence 10 before sentence 1
		List<Integer> ids = new ArrayList<>();
		// Repeats stage 1 while sentence 10 is dealt after sentence 1. For example, with 1 at
		// position 0 and 10 at position 9, 9 > 0 deals again.
		while (ids.isEmpty() || ids.indexOf(10) > ids.indexOf(1)) {
			if (!ids.isEmpty()) {
				key(KeyEvent.KEYCODE_BACK);
				waitScene(GMain.SCENE_STAGE);
			}
			touch(stage(1), "sprite");
			waitScene(GMain.SCENE_STUDY);
			ids.clear();
			for (Sentence s : main.mGameMain.sentences)
				ids.add(s.getId());
		}
		touch(child(main.mGameMain.scene, StudyButtonsLayer.class), "startButton");
		waitScene(GMain.SCENE_NORMAL_GAME);
		// 67 s covers the time-out and the failure layer, so the score screen's intent is sent.
		advance(67000);
		StringBuilder missed = new StringBuilder();
		for (int id : ids)
			missed.append(id).append(';');
		// Every dealt id counts as missed, in deal order, each followed by ';'. The list starts
		// "10;" and still contains "1;", even though "10" holds the digit 1.
		assertEquals(missed.toString(), shadowOf(main).peekNextStartedActivity().getStringExtra(GMain.WRONG_IDS_INTENT_KEY));
	}

	void clearStagesBeforeTheBoss() {
		TSStageDB db = TSStageDB.getInstance(app);
		db.open();
		// Stages 1 to 4 of category 1 are stored as cleared with 1000 points, so stage 5 can be
		// opened.
		for (int s = 1; s <= 4; s++)
			db.insertNewScoreNormal(s, 1000, "p", 30, 1);
		db.close();
	}

	@Test
	public void bossStageIsWonByFeedingTheRightWords() throws Exception {
		clearStagesBeforeTheBoss();
		toGame(5);
		SpecialGameLayer boss = main.mSpecialGameLayer;
		// Up to 600 rounds of 200 ms (120 s). Each round touches the sheep of the first moving
		// word flagged correct, until StageClear appears.
		for (int t = 0; t < 600 && child(boss, StageClear.class) == null; t++) {
			for (SpecialWordItem w : GameScreensTest.<List<SpecialWordItem>>field(boss, "mWordSptrites"))
				if (w.mStatus == SpecialWordItem.STATUS_MOVE && (boolean) field(w, "isCorrectWord")) {
					touch(main, GameScreensTest.<CCNode>field(field(w, "mSheep"), "mSheep"));
					break;
				}
			advance(200);
		}
		assertNotNull(child(boss, StageClear.class));
		// Feeding only correct words keeps all 5 hearts.
		assertEquals(5.0f, boss.mRemainHeart, 0);
	}

	@Test
	public void bossStageMissedWordsCostHeartsAndLose() throws Exception {
		clearStagesBeforeTheBoss();
		toGame(5);
		SpecialGameLayer boss = main.mSpecialGameLayer;
		until(() -> boss.mRemainHeart < 5);
		// The first missed word costs half a heart, from 5 to 4.5.
		assertEquals(4.5f, boss.mRemainHeart, 0);
		// Waits up to 120 s for the hearts to run out and the score screen to start.
		for (int t = 0; t < 120 && scoreScreen() == null; t++)
			advance(1000);
		assertEquals(0, boss.mRemainHeart, 0);
		assertEquals(TSScoreActivity.class.getName(), scoreScreen());
	}

	@Test
	public void bossStageOfOneWordSentencesStarts() throws Exception {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("tsTalk.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Every English sentence becomes the one word "Thanks." with Length 1, so the boss stage
		// has a single word item and it is the correct one.
		db.execSQL("UPDATE TS_DB_ENG SET TEXTCONTENTS = 'Thanks.', Length = 1");
		db.close();
		clearStagesBeforeTheBoss();
		toGame(5);
		List<SpecialWordItem> words = field(main.mSpecialGameLayer, "mWordSptrites");
		assertEquals(1, words.size());
		assertTrue(field(words.get(0), "isCorrectWord"));
	}

	@Test
	public void profileShowsLevelAndScoreAndANicknameSetInTheDialogReachesTheRanking() throws Exception {
		TSStageDB db = TSStageDB.getInstance(app);
		db.open();
		db.insertNewScoreNormal(1, 1500, "p", 30, 1);
		db.close();
		TSLevelDB levels = new TSLevelDB(app);
		levels.open();
		levels.insertLevel(2);
		levels.close();
		start();
		touch(main.mMainMenuLayer, "mRanking");
		waitScene(GMain.SCENE_RANKING);
		List<LevelInfo> shown = field(main.mRankingLayer, "levels");
		// The last level shown in the profile is the stored level 2.
		assertEquals(2, shown.get(shown.size() - 1).getLevel());
		until(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// OK on an empty name asks again
		nickname(dialog, "");
		assertTrue(dialog.isShowing());
		nickname(dialog, "wolfie");
		until(() -> main.mRankingLayer.rankings != null);
		// The local ranking server now lists the new nickname with the 1500 points of stage 1.
		assertEquals("wolfie 1500", myRank());
		// the photo menu's "Change nickname"
		touch(main.mRankingLayer, "photoSprite");
		// Item 1 of the photo menu opens the same nickname dialog object again.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		advance(300);
		assertTrue(dialog.isShowing());
		nickname(dialog, "badger");
		until(() -> "badger 1500".equals(myRank()));
	}

	void nickname(Dialog dialog, String name) throws Exception {
		find(dialog.getWindow().getDecorView(), EditText.class, null).setText(name);
		((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
		advance(300);
	}

	String myRank() {
		// The user's own entry in the language scope for target language 2, or null if there is
		// none.
		RankInfo me = TSRankinSystem.getInstance(app).getUserRank(TSRankinSystem.SCOPE_LANG, 2);
		return me == null ? null : me.mNick + " " + me.mScore;
	}

	@Test
	public void backOnTheMainMenuAsksToQuit() throws Exception {
		start();
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(main.mTSDialog.isShowing());
		// The dialog's "quit" button finishes GMain.
		click(main.mTSDialog, "quit");
		assertTrue(main.isFinishing());
	}
}
