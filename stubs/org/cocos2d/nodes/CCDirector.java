// Stands in for cocos2d-android (org.cocos2d.nodes.CCDirector), with no GL render thread: while a scene
// runs and the director is not paused, it steps a frame on the main looper every animation interval
// (a pending scene switch, then the running nodes' actions, then their scheduled selectors), so that
// advancing the Android clock (e.g. Robolectric's idleFor) advances the game.
package org.cocos2d.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector shared = new CCDirector();

	Context context;
	private float width, height;
	private double animationInterval = 1.0 / 60;
	private volatile boolean paused;
	private volatile CCScene runningScene, nextScene;
	private boolean sendCleanupToScene;
	private Handler handler;
	private long lastTime;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			mainLoop();
		}
	};

	public static CCDirector sharedDirector() {
		return shared;
	}

	/** Keeps the view's context (for assets) and takes the display size, landscape. */
	public void attachInView(View view) {
		context = view.getContext();
		DisplayMetrics m = view.getResources().getDisplayMetrics();
		width = Math.max(m.widthPixels, m.heightPixels);
		height = Math.min(m.widthPixels, m.heightPixels);
	}

	public CGSize displaySize() {
		return CGSize.make(width, height);
	}

	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.ccp(p.x, height - p.y);
	}

	public void setDisplayFPS(boolean show) {
	}

	public void setDeviceOrientation(int orientation) {
	}

	public void setAnimationInterval(double interval) {
		animationInterval = interval;
	}

	public void runWithScene(CCScene scene) {
		if (scene != null) {
			setScene(scene);
			startLoop();
		}
	}

	/** Switches to the scene on the next frame; callable from any thread. */
	public void replaceScene(CCScene scene) {
		if (scene != null) {
			nextScene = scene;
			sendCleanupToScene = true;
			startLoop();
		}
	}

	public boolean getSendCleanupToScene() {
		return sendCleanupToScene;
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
		startLoop();
	}

	public void end() {
		nextScene = null;
		setScene(null);
		CCTouchDispatcher.sharedDispatcher().removeAllDelegates();
	}

	private void setScene(CCScene scene) {
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
		}
		runningScene = scene;
		if (scene != null) {
			scene.onEnter();
		}
	}

	private synchronized void startLoop() {
		if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
			handler = new Handler(Looper.getMainLooper());
		}
		if (!paused && !handler.hasCallbacks(frame)) {
			lastTime = SystemClock.uptimeMillis();
			handler.postDelayed(frame, Math.max(1, Math.round(animationInterval * 1000)));
		}
	}

	private void mainLoop() {
		if (paused || (runningScene == null && nextScene == null)) {
			return;
		}
		float dt = (SystemClock.uptimeMillis() - lastTime) / 1000f;
		CCScene next = nextScene;
		if (next != null) {
			nextScene = null;
			setScene(next);
		}
		CCNode scene = runningScene;
		List<CCNode> nodes = new ArrayList<CCNode>();
		if (scene != null) {
			scene.collectRunning(nodes);
		}
		for (CCNode node : nodes) {
			node.stepActions(dt);
		}
		for (CCNode node : nodes) {
			node.fireTimers(dt);
		}
		startLoop();
	}
}
