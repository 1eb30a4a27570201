/*
 * Manages a top-right "full" button and, under some conditions, an upgrade button with a text
 * label beneath it. On release, each button posts its own message code to the main handler. The
 * upgrade pair is built only when the stored database version is below 5 and the game is not on
 * the stage scene. It can be removed later through hideUpdrade. Setup runs inside a catch-all, so
 * a failure leaves later fields null.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.MotionEvent;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.MultiLangRcs;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

class FULLVersionLayer extends CCLayer {
	final GMain gMain;
	CCSprite mFullVersion = null;
	CCSprite mUpgrade = null;
	CCLabel mStrUpgrade = null;

	public FULLVersionLayer(GMain context) {
		gMain = context;
		try {
			setIsTouchEnabled(true);
			mFullVersion = TSSCC2DUtil.getScaledSprite("full_over.png");
			// Places the full-version sprite so its edges sit 10 units in from the top and right
			// of the screen.
			float x = gMain.winSize.width - 10
					- TSSCC2DUtil.getScaledWidth(mFullVersion) / 2;
			float y = gMain.winSize.height - 10
					- TSSCC2DUtil.getScaledHeight(mFullVersion) / 2;
			mFullVersion.setPosition(x, y);

			// The sprite's own position is passed along, so the animation runs at the same spot.
			gMain.runReplaceAnimate(this, "full_over.png", "full.png",
					mFullVersion.getPosition().x, mFullVersion.getPosition().y,
					"full");

			if (GameManager.DEBUG) {
				if (gMain.mPrefer == null) {
					GameManager.e("mPrefer is null");
				}
				if (gMain.mGameMain == null) {
					GameManager.e("mGameMain is null");
				}
			}

			if (gMain.mPrefer.getDBVersion() < 5
					&& gMain.mGameMain.sceneType != GMain.SCENE_STAGE) {
				mUpgrade = TSSCC2DUtil.getScaledSprite("upgrade.png");
				if (gMain.mPrefer.getLiteVersion()) {
					// In the lite version, the upgrade button moves down by one full-version
					// button height and right by 1/12 of its own width. Otherwise it sits exactly
					// on the full-version position.
					y = y - TSSCC2DUtil.getScaledHeight(mFullVersion);
					x = x + TSSCC2DUtil.getScaledWidth(mUpgrade) / 12;
				}
				mUpgrade.setPosition(x, y);
				addChild(mUpgrade);

				// The label's font size is half the upgrade button's scaled height, and it is
				// centred at the same point as the button.
				mStrUpgrade = CCLabel.makeLabel(MultiLangRcs.getString(
						gMain.mContext, "str_noti_upgrade"), "DroidSans",
						TSSCC2DUtil.getScaledHeight(mUpgrade) * 0.5f,
						1);
				mStrUpgrade.setPosition(x, y);
				addChild(mStrUpgrade);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nulling the fields after removal makes both touch handlers skip the upgrade checks.
	 */
	public void hideUpdrade() {
		if (mUpgrade != null) {
			mUpgrade.removeSelf();
			mUpgrade = null;
		}
		if (mStrUpgrade != null) {
			mStrUpgrade.removeSelf();
			mStrUpgrade = null;
		}
	}

	@Override
	public void onExit() {
		if (mFullVersion != null) {
			mFullVersion.cleanup();
		}
		if (mUpgrade != null) {
			mUpgrade.cleanup();
		}
		if (mStrUpgrade != null) {
			mStrUpgrade.cleanup();
		}
		// Removes all children with cleanup and then drops the references, so the layer holds no
		// sprites after it exits.
		removeAllChildren(true);
		mFullVersion = null;
		mUpgrade = null;
		mStrUpgrade = null;

		super.onExit();
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean result = false;

		CGPoint point = gMain.mCCDirector.convertToGL(CGPoint.ccp(event.getX(),
				event.getY()));

		try {
			// Resets the upgrade image on every release, clearing any pressed state set in
			// ccTouchesBegan.
			if (mUpgrade != null) {
				mUpgrade.setTexture(CCTextureCache.sharedTextureCache()
						.addImage("upgrade.png"));
			}

			// The full-version button is tested first, so it wins when the two buttons overlap.
			if (mFullVersion.getBoundingBox().contains(point.x, point.y)) {
				gMain.mSoundManager.playSound(3);
				gMain.mHandler.sendEmptyMessage(1013);
				result = true;
			} else if (mUpgrade != null
					&& mUpgrade.getBoundingBox().contains(point.x, point.y)) {
				gMain.mSoundManager.playSound(3);
				gMain.mHandler.sendEmptyMessage(1005);
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result ? result : super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		boolean result = false;
		CGPoint point = gMain.mCCDirector.convertToGL(CGPoint.ccp(event.getX(),
				event.getY()));

		if (mUpgrade != null
				&& mUpgrade.getBoundingBox().contains(point.x, point.y)) {
			mUpgrade.setTexture(CCTextureCache.sharedTextureCache().addImage(
					"upgrade_over.png"));
			result = true;
		}

		return result ? result : super.ccTouchesBegan(event);
	}
}
