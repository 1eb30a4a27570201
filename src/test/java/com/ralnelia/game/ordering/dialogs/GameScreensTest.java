package com.ralnelia.game.ordering.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralnelia.game.ordering.database.DecInputStream;
import com.ralnelia.game.ordering.database.FileSystem;
import com.ralnelia.game.ordering.database.TSDBCopy;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.voice.VoiceFile;

import example.voicefiles.VoiceDownloadServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameScreensTest {
	Context app = RuntimeEnvironment.getApplication();
	TSPreference pref = TSPreference.getInstance(app);
	GMain main;
	CCGLSurfaceView gl;

	@Before
	public void setUp() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		pref.setMaintLanguage(1);
		pref.setTargetLanguage(2);
		TSDBCopy copy = new TSDBCopy(app, (state, version) -> pref.setDBVersion(version), 0, 6);
		copy.start();
		copy.join();
		VoiceDownloadServer voice = VoiceDownloadServer.start(app);
		String pack = FileSystem.mLangVoiceFiles[1];
		new File(VoiceFile.getVoiceDir(app)).mkdirs();
		VoiceDownloadServer.copy(new DecInputStream(new ByteArrayInputStream(voice.file(pack + ".png"))),
				new FileOutputStream(VoiceFile.getVoiceFilePath(app, pack)));
		voice.stop();
		main = Robolectric.buildActivity(GMain.class).setup().get();
		gl = find(main.getWindow().getDecorView());
		advance(2000);
	}

	@After
	public void tearDown() {
		main.finish();
	}

	static CCGLSurfaceView find(View v) {
		if (v instanceof CCGLSurfaceView)
			return (CCGLSurfaceView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				CCGLSurfaceView f = find(((ViewGroup) v).getChildAt(i));
				if (f != null)
					return f;
			}
		return null;
	}

	void advance(long ms) throws Exception {
		for (long t = 0; t < ms; t += 100) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	void touch(CCNode node) throws Exception {
		float x = 0, y = 0;
		for (CCNode n = node; n != null; n = n.getParent()) {
			x += n.getPosition().x;
			y += n.getPosition().y;
		}
		float sy = CCDirector.sharedDirector().displaySize().height - y;
		long t = SystemClock.uptimeMillis();
		gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, sy, 0));
		gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, sy, 0));
		advance(500);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
			}
		throw new NoSuchFieldException(name);
	}

	static <T> T child(CCNode parent, Class<T> type) throws Exception {
		for (CCNode n : GameScreensTest.<java.util.List<CCNode>>field(parent, "children"))
			if (type.isInstance(n))
				return type.cast(n);
		return null;
	}

	void touch(Object holder, String sprite) throws Exception {
		touch((CCNode) field(holder, sprite));
	}

	void waitScene(int type) throws Exception {
		for (int i = 0; i < 100 && (main.mGameMain.sceneType != type || main.isLoading); i++)
			advance(100);
		advance(300);
		assertEquals(type, main.mGameMain.sceneType);
	}

	void describe() throws Exception {
		StringBuilder sb = new StringBuilder("scene " + main.mGameMain.sceneType + ":");
		for (CCNode n : GameScreensTest.<java.util.List<CCNode>>field(main.mGameMain.scene, "children"))
			sb.append(' ').append(n.getClass().getSimpleName()).append(n.isRunning() ? "" : "(stopped)");
		System.out.println(sb);
	}

	@Test
	public void mainPath() throws Exception {
		touch(main.mMainMenuLayer, "mStart");
		waitScene(GMain.SCENE_CATEGORY);
		describe();
		touch(main.mCategoryMenuLayer, "mBasic");
		waitScene(GMain.SCENE_STAGE);
		describe();
		StageSpriteLayer first = child(main.mStageListLayer, StageSpriteLayer.class);
		touch(first, "sprite");
		waitScene(GMain.SCENE_STUDY);
		describe();
		System.out.println("voice playing " + main.mPlayer.isPlaying());
		touch(child(main.mGameMain.scene, StudyButtonsLayer.class), "startButton");
		waitScene(GMain.SCENE_NORMAL_GAME);
		describe();
		for (int s = 0; s < 10; s++) {
			java.util.List<ComboIndicator> words = field(main.mNormalGameLayer, "mWordSptrites");
			for (int w = 0; w < words.size(); w++)
				for (ComboIndicator c : new java.util.ArrayList<>(words))
					if (c.index == w && c.state != 1) {
						touch(c.sprite);
						break;
					}
			System.out.println("sentence " + s + " combo " + main.mNormalGameLayer.mComboCnt + " idx " + main.mNormalGameLayer.mCurrentWordIdx);
			advance(4000);
		}
		describe();
	}

	@Test
	public void explore() throws Exception {
		System.out.println("scene " + main.mGameMain.sceneType + " size " + CCDirector.sharedDirector().displaySize().width + "x" + CCDirector.sharedDirector().displaySize().height);
		System.out.println("menu running " + main.mMainMenuLayer.isRunning());
		boolean on = pref.isOnBackMusic();
		touch(main.mBGMLayer.mBGM);
		System.out.println("bgm " + on + " -> " + pref.isOnBackMusic());
	}
}
