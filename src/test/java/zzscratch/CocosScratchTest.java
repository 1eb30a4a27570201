package zzscratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.time.Duration;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.*;
import org.cocos2d.layers.*;
import org.cocos2d.nodes.*;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CocosScratchTest {
	static class Base extends CCLayer {
		int ticks, began, moved, ended;
		public void tick(float dt) { ticks++; }
		@Override public boolean ccTouchesBegan(MotionEvent e) { began++; return true; }
		@Override public boolean ccTouchesEnded(MotionEvent e) { ended++; return true; }
	}
	static class L extends Base {
		int slow;
		public void slowOne(float dt) { slow++; if (slow == 3) unschedule("slowOne"); }
	}

	@Test
	public void loop() throws Exception {
		CCGLSurfaceView view = new CCGLSurfaceView(RuntimeEnvironment.getApplication());
		view.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		CCDirector d = CCDirector.sharedDirector();
		d.attachInView(view);
		System.out.println("display " + d.displaySize().width + "x" + d.displaySize().height);
		d.setAnimationInterval(1.0f / 60.0f);
		CCScene scene = CCScene.node();
		L layer = new L();
		layer.schedule("tick", 0);
		layer.schedule("slowOne", 0.5f);
		layer.setIsTouchEnabled(true);
		scene.addChild(layer);
		CCSprite s = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("background.png"));
		System.out.println("bg " + s.getContentSize().width + "x" + s.getContentSize().height);
		CCLabel lab = CCLabel.makeLabel("Hello world", "DroidSans", 20, 1);
		System.out.println("label " + lab.getContentSize().width + "x" + lab.getContentSize().height);
		layer.addChild(s);
		s.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(100, 50)));
		CCSprite s2 = CCSprite.sprite(null);
		layer.addChild(s2, 0, 5);
		s2.runAction(CCSequence.actions(CCJumpTo.action(0.2f, CGPoint.ccp(10, 10), 0, 0), CCMoveTo.action(0, CGPoint.ccp(0, 0)), CCMoveBy.action(0.3f, CGPoint.ccp(5, 7))));
		s2.runAction(CCRepeatForever.action(CCSequence.actions(CCFadeIn.action(0.5f), CCFadeOut.action(0.5f))));
		d.runWithScene(scene);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("ticks " + layer.ticks + " slow " + layer.slow);
		assertTrue(layer.ticks > 50 && layer.ticks <= 60);
		assertEquals(1, layer.slow);
		assertEquals(100f, s.getPosition().x, 0.001);
		assertEquals(50f, s.getPosition().y, 0.001);
		assertEquals(5f, s2.getPosition().x, 0.001);
		assertEquals(7f, s2.getPosition().y, 0.001);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, layer.slow);
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(1, layer.began);
		assertEquals(1, layer.ended);
		layer.removeChildByTag(5, true);
		assertNull(s2.getParent());
		// replace from a background thread
		CCScene scene2 = CCScene.node();
		L l2 = new L();
		l2.schedule("tick", 0);
		scene2.addChild(l2);
		Thread th = new Thread(() -> d.replaceScene(scene2));
		th.start();
		th.join();
		int before = layer.ticks;
		d.onPause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, l2.ticks);
		d.onResume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(l2.ticks > 20);
		assertEquals(before, layer.ticks);
		assertFalse(layer.isRunning());
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(1, layer.began);
		d.end();
	}
}
