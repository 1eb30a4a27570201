/*
 * Shows the session's sentences as cards the player swipes through one at a time, with the layer
 * moving one screen width per card. The constructor builds one SentenceCardLayer per sentence and
 * schedules playVoice for the first card. Touches inside the first card's rectangle drag the
 * layer. On release, moveAction snaps to the next or previous card, schedules its voice, and gives
 * the new page to the FlingListener and every card. mListX and mCurrentPage change together.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.MotionEvent;

import com.ralnelia.game.ordering.main.GameManager;

import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

class StudyCardListLayer extends CCLayer implements MoveListener{
	final GMain gMain;
	
	FlingListener mOnFlingListener = null;  
	/**
	 * The card background width serves as the drag step that sets gMain.isScroll.
	 */
	float mCardWidth = 0;
	
	float mOldX = 0;
	float mListX = 0;
	CCMoveTo moveTo;
	CCMoveBy moveBy;
	
	final float MIN_FLING_VELOCITY = 10.0f;
	float mFirstTouchX;
	long mFirstTouchTime;
	float mVelocityX = 0, mVelocityY = 0;
	float mOldHistoryX = 0, mOldHistoryY = 0;
	long mOldHistoryTime = 0;
	int mCurrentPage = 0;
	
		
	private GameCommander mCommander;
	int mWordCnt;
	
	SentenceCardLayer mStudyCardLayer[];
	
	public StudyCardListLayer (GMain game, GameCommander commander){
		super();
		
		gMain = game;
		setIsTouchEnabled(true);

		this.mCommander = commander;
		CCSprite cardBack = TSSCC2DUtil.getScaledSprite("sentence_timer_bg.png");
		mCardWidth = cardBack.getContentSize().width;

		mWordCnt = game.mGameMain.sentences.size();
		
		mStudyCardLayer = new SentenceCardLayer[mWordCnt];
		
		for(int i=0; i<mWordCnt; i++){
			mStudyCardLayer[i] = new SentenceCardLayer(game,
					commander,
					game.mGameMain.sentences.get(i).getTargetText(), 
					game.mGameMain.sentences.get(i).getUserText(),
					i);
			addChild(mStudyCardLayer[i]);
		}
		
		// Only touches inside the first card's rectangle are handled, and this line needs at least
		// one sentence.
		mTouchRect = CGRect.make(mStudyCardLayer[0].getCardRect());
		
		// A zero interval runs playVoice on the next scheduler tick. Because playVoice unschedules
		// itself, the first card's voice plays once.
		schedule("playVoice", 0.0f);
	}

	@Override
	public void onExit() {
		removeAllChildren(true);
		mTouchRect = null;
		
		if(mStudyCardLayer!=null){
			for(int i=0; i<mStudyCardLayer.length; i++){
				if(mStudyCardLayer[i]!=null){
					mStudyCardLayer[i] = null;
				}
			}
		}
		mStudyCardLayer = null;
		
		mOnFlingListener = null;
		
		moveBy = null;
		moveTo = null;
		super.onExit();
	}

	public void setOnFlingListener(FlingListener l){
		mOnFlingListener = l;
	}
	
	/**
	 * The catch ignores an out-of-range card index.
	 */
	public void playSpeaker(int cardIdx){
		try {
			mStudyCardLayer[cardIdx].setSpeakerPlaying(true);
		} catch (Exception e) {
		}
	}

	public void stopSpeaker(int cardIdx){
		try {
			mStudyCardLayer[cardIdx].setSpeakerPlaying(false);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		try {
			if (mTouchRect.contains(event.getX(), event.getY())) {
				float x = 0;
				if (mOldX != 0){
					for (int i = 0; i < event.getHistorySize(); i++) {
						x = event.getHistoricalX(i) - mOldX;
						moveBy = CCMoveBy.action(0.001f, CGPoint.ccp(x, 0));
						this.runAction(moveBy);
					}
					if (Math.abs(x) > mCardWidth) {
						gMain.isScroll = true;
					}
				}
				mOldX += x;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return super.ccTouchesMoved(event);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		try {
			if (mTouchRect.contains(event.getX(), event.getY())) {
				mOldX = mFirstTouchX = event.getX();
				mFirstTouchTime = System.currentTimeMillis();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		try {
			if (mTouchRect.contains(event.getX(), event.getY())){
				if (gMain.isScroll) {
					gMain.isScroll = false;
				}
				
				// This is the same fling test as the stage list: faster than 5 px/ms or longer
				// than 50 px. A leftward swipe passes dir 1, which moves to the next card.
				float mVelocityX = Math.abs(mFirstTouchX - event.getX()) / (System.currentTimeMillis() - mFirstTouchTime);
				float x = mFirstTouchX - event.getX();
				
				if(mVelocityX > 5 || Math.abs(x) > 50) {
					if (mFirstTouchX - event.getX() > 0 || x > 0) {
						moveAction(1);
					} else {
						moveAction(0);
					}
				} else {
					moveTo = CCMoveTo.action(0.5f, CGPoint.ccp(mListX, 0));
					this.runAction(moveTo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return super.ccTouchesEnded(event);
	}

	public void moveAction(int dir){
		
		boolean isVoicePlay = true;
		if (dir == 1) {
			mListX -= gMain.winSize.width;
			mCurrentPage++;
		} else {
			mListX += gMain.winSize.width;
			mCurrentPage--;
		}
		// Clamping at either end also suppresses the voice. With 3 cards on the last page, dir 1
		// gives -3 widths, which resets to -2 and page 2 with no replay, though the listener and
		// cards are still updated.
		if (mListX > 0) {
			isVoicePlay = false;
			mListX = 0;
			mCurrentPage = 0;
		}
		if (mListX < -((mWordCnt-1) * gMain.winSize.width)) {
			isVoicePlay = false;
			mListX = -((mWordCnt-1) * gMain.winSize.width);
			mCurrentPage = mWordCnt-1;
		}
		moveTo = CCMoveTo.action(0.5f, CGPoint.ccp(mListX, 0));
		this.runAction(moveTo);
		
		if(isVoicePlay){	
			// The voice is requested after half a second, matching the 0.5 s slide.
			schedule("playVoice", 0.5f);
		}
		
		if(mOnFlingListener!=null){
			mOnFlingListener.onFling(mCurrentPage);
		}
		for(int i=0; i<mWordCnt; i++){
			mStudyCardLayer[i].setPageIndex(mCurrentPage);
		}
	}
	
	public void playVoice(float dt){
		try {
			unschedule("playVoice");
			if (!(mCommander == null)) {
				// Requests sound type 0 for the current page's card, with a
				// StudyCardMessageHandler wrapping this layer as the callback. Exceptions are
				// printed only when GameManager.DEBUG is set.
				mCommander.soundPlay(mCurrentPage, 0, new StudyCardMessageHandler(this));
			}
		} catch (Exception e) {
			if(GameManager.DEBUG){
				e.printStackTrace();
			}
		}
		
	}
	CGRect mTouchRect;

	@Override
	public void onMove(int dir) {
		moveAction(dir);
	}
}
