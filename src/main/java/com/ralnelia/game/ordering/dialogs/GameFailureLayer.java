/*
 * A failure screen shows a background and plays sound 10, then adds three bullet sprites one at a
 * time on a 1.5-second schedule. On the tick after the last bullet, it calls the callback once
 * with an empty Message and removes itself. onExit cleans up the sprites and drops the callback.
 */
package com.ralnelia.game.ordering.dialogs;

import android.os.Handler;
import android.os.Message;

import com.ralnelia.game.ordering.main.GameManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

class GameFailureLayer extends CCLayer {
	final GMain gMain;
	Handler.Callback mCallback = null;
	int mMaxCnt;
	int mCurrentCnt;
	CCSprite[] bullet;

	public GameFailureLayer(GMain context, Handler.Callback callback) {
		gMain = context;
		GameManager.e("GameFailureLayer start");
		mCallback = callback;

		int i;

		CCSprite bg = TSSCC2DUtil.getScaledSprite("score_fail_bg.png");
		bg.setPosition(gMain.winSize.width / 2, gMain.winSize.height / 2);
		addChild(bg);

		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(
				"bullet_img.png");
		// The array size fixes the bullet count; mMaxCnt takes it, so three bullets mean three
		// showing ticks before the finishing tick.
		CGPoint[] points = new CGPoint[3];
		mMaxCnt = points.length;
		mCurrentCnt = 0;
		float yy;
		// yy is the bottom edge of the background. The first two bullets sit two and one texture
		// heights above it; the third is offset from the screen centre.
		yy = gMain.winSize.height / 2 - TSSCC2DUtil.getScaledHeight(bg) / 2;
		points[0] = CGPoint.make(gMain.winSize.width / 2
				- TSSCC2DUtil.getScaledWidth(bg) / 4, yy + texture.getHeight() * 2);
		points[1] = CGPoint.make(gMain.winSize.width / 2, yy + texture.getHeight() * 1);
		points[2] = CGPoint.make(gMain.winSize.width / 2 + texture.getHeight() * 2,
				gMain.winSize.height / 2 - texture.getHeight() * 1);

		// The sprites are only created here; bulletAni adds them as children later, in index
		// order.
		bullet = new CCSprite[points.length];
		for (i = 0; i < bullet.length; i++) {
			bullet[i] = TSSCC2DUtil.getScaledSprite(texture);
			bullet[i].setPosition(points[i].x, points[i].y);
		}
		gMain.mSoundManager.playSound(10);
		// Ticks at 1.5, 3.0 and 4.5 seconds add bullets 0 to 2, and the tick at 6.0 seconds
		// finishes the screen.
		schedule("bulletAni", 1.5f);
	}

	@Override
	public void onExit() {
		removeAllChildren(true);

		if (bullet != null) {
			for (int i = 0; i < bullet.length; i++) {
				if (bullet[i] != null) {
					bullet[i].cleanup();
				}
				bullet[i] = null;
			}
		}
		// Clearing the callback makes the null check in bulletAni skip the notification after
		// exit.
		mCallback = null;
		super.onExit();
	}

	public void bulletAni(float dt) {
		try {

			GameManager.e(mCurrentCnt + "/" + mMaxCnt);
			if (mCurrentCnt >= mMaxCnt) {
				unschedule("bulletAni");
				if (mCallback != null) {
					GameManager.e("call mCallback");
					Message msg = Message.obtain();
					mCallback.handleMessage(msg);
				}
				removeSelf();
			} else {
				addChild(bullet[mCurrentCnt]);
				mCurrentCnt++;
			}
		} catch (Exception e) {
			if (GameManager.DEBUG) {
				e.printStackTrace();
			}
		}
	}
}
