/*
 * Builds a horizontally paged grid of stage buttons for the current category and lets the player
 * swipe between pages. The constructor reads the last cleared stage and each stage's score from
 * TSStageDB and places one StageSpriteLayer per stage, 20 to a page. It then jumps to the page
 * holding the last cleared stage. Touch began, moved and ended drag the whole layer, then snap it
 * to a page and report the page to the FlingListener. mListX and mCurrentIdx hold the settled
 * position and change together.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.MotionEvent;

import com.ralnelia.game.ordering.database.TSStageDB;
import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.vo.StageVo;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

class StageListLayer extends CCLayer {
	final GMain gMain;
	float mOneStageWidth;
	private int mLastClearStage;
	int mCurrentIdx;
	CCMoveBy moveBy;
	
	CCMoveTo moveTo;
	float mOldX = 0;
	float mListX = 0;
	final float MIN_FLING_VELOCITY = 10.0f;
	float mVelocityX = 0, mVelocityY = 0;
	float mOldHistoryX = 0, mOldHistoryY = 0;
	long mOldHistoryTime = 0;
	
	float mFirstTouchX;
	long mFirstTouchTime;

	private ArrayList<StageVo> mStageInfos;
	
	FlingListener mOnFlingListener;  

	public StageListLayer(GMain game, FlingListener listener) {
		super();

		gMain = game;

		this.mOnFlingListener = listener;

		// Stage 정보
		TSStageDB stageDB = TSStageDB.getInstance(game.mContext);
		stageDB.open();
		mLastClearStage = stageDB.getLastClearStage(game.mGameMain.category);

		mStageInfos = stageDB.getStageInfos(game.mGameMain.category);

		setIsTouchEnabled(true);

		CCSprite green = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("stage_btn_green.png"));
		CCSprite star_bg = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("stage_star_bg.png"));

		CCSprite categoryTitle = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("btn_baisc"+MultiLangRcs.getLangPostFix(game.mContext)+".png"));
		float btnSizeW = TSSCC2DUtil.getScaledWidth(green), btnSizeH;
		btnSizeH = (TSSCC2DUtil.getScaledHeight(green) + TSSCC2DUtil.getScaledHeight(star_bg));
		mOneStageWidth = btnSizeW;
		
		int idx = 1;
		
		// Same anchor as the title in StageTitleLayer: three quarters of the title width from the
		// left, and a twenty-fourth of the screen height below the top edge.
		CGPoint startPos = CGPoint.ccp(TSSCC2DUtil.getScaledWidth(categoryTitle) - TSSCC2DUtil.getScaledWidth(categoryTitle)/4,
									   game.winSize.height - game.winSize.height/24 - TSSCC2DUtil.getScaledHeight(categoryTitle)/2);
	
		// Five buttons share the width left after an inset equal to the title's left edge on both
		// sides, with the rest split into six equal gaps.
		float margin = (game.winSize.width - (startPos.x - TSSCC2DUtil.getScaledWidth(categoryTitle)/2)*2 - btnSizeW*5)/6;
		
		CGPoint newStartPos = CGPoint.ccp(startPos.x-TSSCC2DUtil.getScaledWidth(categoryTitle)/2+btnSizeW/2+margin*1.1f, 
				startPos.y-TSSCC2DUtil.getScaledHeight(categoryTitle));
		
		// Four rows share the height below the title with five gaps, and the first row starts two
		// gaps down.
		float marginH = (newStartPos.y - btnSizeH*4)/5;
		CGPoint newStartPos2= CGPoint.ccp(newStartPos.x, newStartPos.y-marginH*2);
		
		// Category 1 has 50 stages and the others 100. At 20 per page these fill the StagePageCnt
		// pages that StageTitleLayer sets.
		int maxStageCnt = game.mGameMain.category == 1?50:100;
		
		for (int k = 0; k < game.StagePageCnt; k++){
			// each page starts again from the top row
			CGPoint startPos2 = CGPoint.ccp(newStartPos2.x, newStartPos2.y);
			for (int i = 0; i < 4; i++){
				// Page k is shifted right by k screen widths, so moving the layer left by one
				// width shows the next page.
				CGPoint iPos = CGPoint.ccp(startPos2.x + game.winSize.width*k, startPos2.y);

				// Rows are laid out only while stages remain. The first row past the maximum
				// breaks out of its page, and each later page breaks at its first row. Since 50
				// and 100 are multiples of five, every row drawn is full.
				if(idx <= maxStageCnt){	
				
				for (int j = 0; j < 5; j++) {
					int star = 0;
					int maxStage = 1;
					
					// Unlock rule: the stage after the last cleared one is open, and one more
					// opens when the last cleared stage is fourth in its group of five. For
					// example, a last clear of 4 opens up to 6, while 3 opens only up to 4.
					if(mLastClearStage%5 == 4){
						maxStage++;
					}
					
					int type = 0;
					
					if(idx > mLastClearStage+maxStage){
						// Type 3 marks a locked stage, and its star count stays 0.
						type = 3;
					}else{
						int score = stageDB.getStageStarScore(idx, game.mGameMain.category);
						star = game.mTSScoreSystem.getStarByScore(idx, score);
												
						// Open stages get stars from their stored score. Every fifth stage uses
						// type 1 and the others type 0.
						type = idx%5 == 0 ? 1 : 0;
					}
					
if(GameManager.DEBUG){
					// When GameManager.DEBUG is set, every stage gets an open type, but stages
					// beyond the unlock range keep 0 stars.
					type = idx%5 == 0 ? 1 : 0;
}
					addChild(new StageSpriteLayer(game, type, idx, iPos.x , iPos.y, star));
					idx++;
					iPos.x += btnSizeW + margin;
				}
				} else {
					break;
				}	
				startPos2.y -= btnSizeH + marginH;
			}
		}
		moveCurrentPage();
		stageDB.close();
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (gMain.isScroll) {
			gMain.isScroll = false;
		}
		// gab is in milliseconds, so the velocity is in pixels per millisecond. If both touches
		// fall in the same millisecond, the float division gives Infinity for any movement and NaN
		// for none.
		long gab = System.currentTimeMillis() - mFirstTouchTime;
		float x = mFirstTouchX - event.getX();

		float mVelocityX = Math.abs(mFirstTouchX - event.getX()) / gab;
		
		// A swipe counts when it is faster than 5 px/ms or longer than 50 px. A finger moving left
		// (positive x) advances to the next page.
		if(mVelocityX > 5 || Math.abs(x) > 50) {
			if (mFirstTouchX - event.getX() > 0 || x > 0) {
				mListX -= gMain.winSize.width;
				mCurrentIdx++;
			} else {
				mListX += gMain.winSize.width;
				mCurrentIdx--;
			}
			// Clamp to pages 0 through StagePageCnt-1. For example, with 3 pages 800 wide, a third
			// left swipe gives -2400, which resets to -1600 and page 2. The listener is still told
			// the page.
			if (mListX > 0) {
				mListX = 0;
				mCurrentIdx = 0;
			}
			if (mListX < -((gMain.StagePageCnt-1) * gMain.winSize.width)) {
				mListX = -((gMain.StagePageCnt-1) * gMain.winSize.width);
				mCurrentIdx = gMain.StagePageCnt-1;
			}

			moveTo = CCMoveTo.action(0.5f, CGPoint.ccp(mListX, 0));
			this.runAction(moveTo);
			
			if(mOnFlingListener!=null){
				mOnFlingListener.onFling(mCurrentIdx);
			}
		} else {
			// Short or slow drags snap back to the current page.
			moveTo = CCMoveTo.action(0.5f, CGPoint.ccp(mListX, 0));
			this.runAction(moveTo);
		}
		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		float x = 0;
		if (mOldX != 0) {

			// Each historical sample runs a near-instant move by its offset from mOldX. mOldX then
			// advances by the last offset, and a step wider than one button sets gMain.isScroll.
			for (int i = 0; i < event.getHistorySize(); i++) {
				x = event.getHistoricalX(i) - mOldX;
				moveBy = CCMoveBy.action(0.001f, CGPoint.ccp(x, 0));
				this.runAction(moveBy);
			}
			if (Math.abs(x) > mOneStageWidth) {
				gMain.isScroll = true;
			}
		}
		mOldX += x;

		return super.ccTouchesMoved(event);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		mOldX = mFirstTouchX = event.getX();
		mFirstTouchTime = System.currentTimeMillis(); 
		
		return super.ccTouchesBegan(event);
	}

	private void moveCurrentPage(){
		// The start page is the last cleared stage divided by 20, so 45 gives page 2. A value of
		// 100 would give 5, one past the last of five pages, so it is pulled back to 4.
		mCurrentIdx = mLastClearStage/20;
		if(mLastClearStage == 100){
			mCurrentIdx--;
		}
		
		if(mOnFlingListener!=null){
			mOnFlingListener.onFling(mCurrentIdx);
		}
		mListX = -1 * gMain.winSize.width * mCurrentIdx;

		// A zero-duration move places the layer at once, without animation.
		moveTo = CCMoveTo.action(0.0f, CGPoint.ccp(mListX, 0));
		this.runAction(moveTo);
	}

	@Override
	public void onExit() {
		if(mStageInfos!=null){
			mStageInfos.clear();
		}
		mStageInfos = null;
		
		mOnFlingListener = null;
		removeAllChildren(true);
		super.onExit();
	}
}
