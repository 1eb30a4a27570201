package com.ralnelia.game.ordering.dialogs;

import android.view.MotionEvent;

import com.ralnelia.game.ordering.util.MultiLangRcs;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

class GMain$MainMenuLayer extends CCLayer {

	final GMain owner;

	private CCSprite mStart, mSetting, mRanking, mFavorite;

	public GMain$MainMenuLayer(GMain gMain) {
		owner = gMain;

		setIsTouchEnabled(true);

		mSetting = TSSCC2DUtil.getScaledSprite("main_btn_set.png");
		mSetting.setPosition(owner.winSize.width / 80.0f
				+ TSSCC2DUtil.getScaledWidth(mSetting) / 2.0f,
				owner.winSize.height - owner.winSize.height * 332
						/ 480.0f - TSSCC2DUtil.getScaledHeight(mSetting)
						/ 2.0f);
		
		addChild(mSetting);

		mRanking = TSSCC2DUtil.getScaledSprite("main_btn_score"
				+ MultiLangRcs.getLangPostFix(owner.mContext) + ".png");
		mRanking.setPosition(owner.winSize.width * 204
				/ 800.0f + TSSCC2DUtil.getScaledWidth(mRanking)
				/ 2.0f, owner.winSize.height
				- owner.winSize.height * 208 / 480.0f
				- TSSCC2DUtil.getScaledHeight(mRanking) / 2.0f);
		addChild(mRanking);

		mFavorite = TSSCC2DUtil.getScaledSprite("main_btn_note"
				+ MultiLangRcs.getLangPostFix(owner.mContext) + ".png");
		mFavorite.setPosition(owner.winSize.width
				- owner.winSize.width * 204 / 800.0f
				- TSSCC2DUtil.getScaledWidth(mRanking) / 2.0f,
				owner.winSize.height - owner.winSize.height * 208
						/ 480.0f - TSSCC2DUtil.getScaledHeight(mFavorite)
						/ 2.0f);
		addChild(mFavorite);

		mStart = TSSCC2DUtil.getScaledSprite("main_btn_start"
				+ MultiLangRcs.getLangPostFix(owner.mContext) + ".png");
		mStart.setPosition(owner.winSize.width - owner.winSize.width
				/ 80.0f - TSSCC2DUtil.getScaledWidth(mStart) / 2.0f,
				owner.winSize.height - owner.winSize.height * 332
						/ 480.0f - TSSCC2DUtil.getScaledHeight(mStart)
						/ 2.0f);
		addChild(mStart);

	}

	public void init() {
		mRanking.setTexture(CCTextureCache.sharedTextureCache()
				.addImage(
						"main_btn_score"
								+ MultiLangRcs
										.getLangPostFix(owner.mContext)
								+ ".png"));
		mFavorite.setTexture(CCTextureCache.sharedTextureCache()
				.addImage(
						"main_btn_note"
								+ MultiLangRcs
										.getLangPostFix(owner.mContext)
								+ ".png"));
		mStart.setTexture(CCTextureCache.sharedTextureCache()
				.addImage(
						"main_btn_start"
								+ MultiLangRcs
										.getLangPostFix(owner.mContext)
								+ ".png"));
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint point = owner.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		if (mSetting.getBoundingBox().contains(point.x, point.y)) {
			mSetting.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_set_over.png"));
		} else if (mRanking.getBoundingBox().contains(point.x, point.y)) {
			mRanking.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_score_over"+ MultiLangRcs.getLangPostFix(owner.mContext) + ".png"));
		} else if (mFavorite.getBoundingBox().contains(point.x, point.y)) {
			mFavorite.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_note_over"+ MultiLangRcs.getLangPostFix(owner.mContext) + ".png"));
		} else if (mStart.getBoundingBox().contains(point.x, point.y)) {
			mStart.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_start_over" + MultiLangRcs.getLangPostFix(owner.mContext) + ".png"));
		} else {
			return super.ccTouchesBegan(event);
		}
		return true;
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint point = owner.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		mSetting.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_set.png"));
		mRanking.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_score" + MultiLangRcs.getLangPostFix(owner.mContext) + ".png"));
		mFavorite.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_note" + MultiLangRcs.getLangPostFix(owner.mContext) + ".png"));
		mStart.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_start" + MultiLangRcs.getLangPostFix(owner.mContext) + ".png"));
		if (mSetting.getBoundingBox().contains(point.x, point.y)) {
			// settings button: handled via the handler message
			owner.mSoundManager.playSound(3);
			owner.mHandler.sendEmptyMessageDelayed(10, 100);
		} else if (mRanking.getBoundingBox().contains(point.x, point.y)) {
			// ranking button
			owner.mSoundManager.playSound(3);
			owner.replaceScene(7);
		} else if (mFavorite.getBoundingBox().contains(point.x, point.y)) {
			// favorites button: handled via the handler message
			owner.mSoundManager.playSound(3);
			owner.mHandler.sendEmptyMessageDelayed(12, 100);
		} else if (mStart.getBoundingBox().contains(point.x, point.y)) {
			// start button: an older DB version goes to scene 3 instead of 2
			owner.mSoundManager.playSound(3);
			if (owner.mPrefer.getDBVersion() < 5) {
				owner.replaceScene(3);
			} else {
				owner.replaceScene(2);
			}
		} else {
			return super.ccTouchesEnded(event);
		}
		return true;
	}

}
