/*
 * Shows three language-specific category buttons in a row near the bottom of the screen, the
 * basics, life and business images. Pressing a button swaps in its "_over" image. Releasing resets
 * all three images, and if the release lands on a button, it stores that button's category number
 * in the shared game state and switches to the stage scene. Image names are rebuilt from the
 * current language postfix on every texture change.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.MotionEvent;

import com.ralnelia.game.ordering.util.MultiLangRcs;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

/**
 * All three sprites are built in the constructor and are assumed non-null by every later method.
 */
class CategoryMenuLayer extends CCLayer {
	final GMain gMain;
	private CCSprite mBasic;
	private CCSprite mLife;
	private CCSprite mBusiness;

	public CategoryMenuLayer(GMain context) {
		gMain = context;
		setIsTouchEnabled(true);

		mBasic = TSSCC2DUtil.getScaledSprite("basics"
				+ MultiLangRcs.getLangPostFix(gMain.mContext) + ".png");
		// Each button's centre is raised by half its scaled height, so its bottom edge sits at
		// height/24. On a 480-wide screen the three centres fall at x = 80, 240 and 400 (width/6,
		// width/2, 5*width/6).
		mBasic.setPosition(gMain.winSize.width / 6, gMain.winSize.height / 24
				+ TSSCC2DUtil.getScaledHeight(mBasic) / 2);
		addChild(mBasic);

		mLife = TSSCC2DUtil.getScaledSprite("life"
				+ MultiLangRcs.getLangPostFix(gMain.mContext) + ".png");
		mLife.setPosition(gMain.winSize.width / 2, gMain.winSize.height / 24
				+ TSSCC2DUtil.getScaledHeight(mLife) / 2);
		addChild(mLife);

		mBusiness = TSSCC2DUtil.getScaledSprite("business"
				+ MultiLangRcs.getLangPostFix(gMain.mContext) + ".png");
		mBusiness.setPosition((gMain.winSize.width * 5) / 6,
				gMain.winSize.height / 24 + TSSCC2DUtil.getScaledHeight(mBusiness)
						/ 2);
		addChild(mBusiness);
	}

	/**
	 * Re-applies the normal images with the language postfix read at call time, so the buttons
	 * show the images for whatever language is current when this runs.
	 */
	public void init() {
		mBasic.setTexture(CCTextureCache.sharedTextureCache().addImage(
				"basics" + MultiLangRcs.getLangPostFix(gMain.mContext) + ".png"));
		mLife.setTexture(CCTextureCache.sharedTextureCache()
				.addImage(
						"life" + MultiLangRcs.getLangPostFix(gMain.mContext)
								+ ".png"));
		mBusiness.setTexture(CCTextureCache.sharedTextureCache().addImage(
				"business" + MultiLangRcs.getLangPostFix(gMain.mContext) + ".png"));
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		boolean result = false;
		// Touch coordinates have a top-left origin, while sprite bounding boxes use the GL
		// bottom-left origin, so the point is converted before any hit test.
		CGPoint point = gMain.mCCDirector.convertToGL(CGPoint.ccp(event.getX(),
				event.getY()));
		// The else-if chain highlights at most one button, checking them in left-to-right order.
		if (mBasic.getBoundingBox().contains(point.x, point.y)) {
			mBasic.setTexture(CCTextureCache.sharedTextureCache().addImage(
					"basics_over"
							+ MultiLangRcs.getLangPostFix(gMain.mContext)
							+ ".png"));
			result = true;
		} else if (mLife.getBoundingBox().contains(point.x, point.y)) {
			mLife.setTexture(CCTextureCache.sharedTextureCache().addImage(
					"life_over" + MultiLangRcs.getLangPostFix(gMain.mContext)
							+ ".png"));
			result = true;
		} else if (mBusiness.getBoundingBox().contains(point.x, point.y)) {
			mBusiness.setTexture(CCTextureCache.sharedTextureCache().addImage(
					"business_over"
							+ MultiLangRcs.getLangPostFix(gMain.mContext)
							+ ".png"));
			result = true;
		}

		// When no button is hit, the event passes to the parent layer's handler.
		return result ? result : super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean result = false;

		CGPoint point = gMain.mCCDirector.convertToGL(CGPoint.ccp(event.getX(),
				event.getY()));

		// All three images are reset before the hit test, so a button pressed and then released
		// elsewhere does not stay highlighted.
		mBasic.setTexture(CCTextureCache.sharedTextureCache().addImage(
				"basics" + MultiLangRcs.getLangPostFix(gMain.mContext) + ".png"));
		mLife.setTexture(CCTextureCache.sharedTextureCache()
				.addImage(
						"life" + MultiLangRcs.getLangPostFix(gMain.mContext)
								+ ".png"));
		mBusiness.setTexture(CCTextureCache.sharedTextureCache().addImage(
				"business" + MultiLangRcs.getLangPostFix(gMain.mContext)
						+ ".png"));

		if (mBasic.getBoundingBox().contains(point.x, point.y)) {
			gMain.mSoundManager.playSound(3);
			// The stage scene reads this value: basics is 1, life is 2 and business is 3.
			gMain.mGameMain.category = 1;
			gMain.replaceScene(GMain.SCENE_STAGE);
			result = true;
		} else if (mLife.getBoundingBox().contains(point.x, point.y)) {
			gMain.mSoundManager.playSound(3);
			gMain.mGameMain.category = 2;
			gMain.replaceScene(GMain.SCENE_STAGE);
			result = true;
		} else if (mBusiness.getBoundingBox().contains(point.x, point.y)) {
			gMain.mSoundManager.playSound(3);
			gMain.mGameMain.category = 3;
			gMain.replaceScene(GMain.SCENE_STAGE);
			result = true;
		}

		return result ? result : super.ccTouchesEnded(event);
	}
}
