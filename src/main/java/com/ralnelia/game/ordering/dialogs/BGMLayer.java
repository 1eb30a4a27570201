/*
 * A touchable sprite in the top-left corner toggles background music. The constructor creates the
 * sprite and calls init() to match its texture to the saved preference. Each tap then flips the
 * preference and the texture, and starts or stops the main music track to match.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.MotionEvent;

import com.ralnelia.game.ordering.util.TSGameBGMPlayer;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

/**
 * The music toggle button; gMain supplies window size, preferences, sounds and the director.
 */
class BGMLayer extends CCLayer {
	final GMain gMain;
	CCSprite mBGM;

	public BGMLayer(GMain context) {
		gMain = context;
		setIsTouchEnabled(true);

		// mBGM must be assigned before init() runs, because init() sets its texture.
		mBGM = TSSCC2DUtil.getScaledSprite("bgm_on.png");
		init();
		// The sprite is inset by width/40 from the left and by 14/480 of the height from the top,
		// and centred on its own size. On an 800x480 window that gives x = 20 + w/2 and y = 466 -
		// h/2.
		mBGM.setPosition(gMain.winSize.width / 40
				+ TSSCC2DUtil.getScaledWidth(mBGM) / 2, gMain.winSize.height
				- ((gMain.winSize.height * 14) / 480)
				- (TSSCC2DUtil.getScaledHeight(mBGM) / 2));
		addChild(mBGM);
	}

	public void init() {
		if (gMain.mPrefer.isOnBackMusic()) {
			mBGM.setTexture(CCTextureCache.sharedTextureCache().addImage(
					"bgm_on.png"));
		} else {
			mBGM.setTexture(CCTextureCache.sharedTextureCache().addImage(
					"bgm_off.png"));
		}
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean result = false;
		// Touch coordinates have their origin at the top-left, so they are converted to GL space
		// before the bounding-box hit test.
		CGPoint point = gMain.mCCDirector.convertToGL(CGPoint.ccp(event.getX(),
				event.getY()));
		if (mBGM.getBoundingBox().contains(point.x, point.y)) {
			gMain.mSoundManager.playSound(3);
			if (gMain.mPrefer.isOnBackMusic()) {
				mBGM.setTexture(CCTextureCache.sharedTextureCache().addImage(
						"bgm_off.png"));
				gMain.mPrefer.setOnBackMusic(false);
			} else {
				mBGM.setTexture(CCTextureCache.sharedTextureCache().addImage(
						"bgm_on.png"));
				gMain.mPrefer.setOnBackMusic(true);
			}

			// 재생여부 결정
			if (gMain.mPrefer.isOnBackMusic()) {
				TSGameBGMPlayer.getInstance(gMain.mContext).playBGM(
						TSGameBGMPlayer.BGM_MAIN);
			} else {
				TSGameBGMPlayer.getInstance(gMain.mContext).stopPlay();
			}

			result = true;
		}

		// Touches outside the button fall through to the base layer.
		return result ? result : super.ccTouchesEnded(event);
	}
}
