/*
 * Controls one stage's sentence-by-sentence flow and the scoring at its end. checkStageClear sets
 * mIsWordClearing and schedules wordClear. wordClear stops the timer, raises the combo and shows a
 * ResultCardLayer tagged 1. It then either plays the sentence's sound through mGameCommander or
 * advances the index itself and schedules hideComboLayer after two seconds. hideComboLayer removes
 * the card, then either moves the info layer to the next sentence and resumes time, or stops time
 * and calls calculateScore. calculateScore computes the scores, saves them in TSStageDB, checks
 * TSLevelDB for a level change and adds a StageClear layer.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.database.TSLevelDB;
import com.ralnelia.game.ordering.database.TSStageDB;
import com.ralnelia.game.ordering.main.GameManager;

import org.cocos2d.layers.CCLayer;

class GameLayer extends CCLayer {
	final GMain gMain;

	int mCurrentWordIdx = 0;//현재 문장
	/**
	 * Starts at -1 because wordClear increments it before showing each card, so the first cleared
	 * sentence reports 0.
	 */
	int mComboCnt = -1;//콤보
	int mTotalComboCnt = 0;//누적콤보
	int mWrongCnt = 0;
	float mRemainHeart;
	GameCommander mGameCommander;
	int time = 0;
	int mComboScore = 0;
	int mTotalScore = 0;
	
	int mStageScore = 0;
	int mStarScore = 0;
	int mTimeScore = 0;
	int mWrongScore = 0;
	int mHeartScore = 0;
	
	int newLevel = 0;
	boolean isLevelup = false;
	
	public GameLayer(GMain gMain) {
		this.gMain = gMain;
		//게임에 대한 초기화
		mCurrentWordIdx = 0;
		mComboCnt = -1;
		// usedIds is emptied by deleting from 0 to its length, so each new game starts with no
		// recorded ids.
		gMain.mGameMain.usedIds.delete(0, gMain.mGameMain.usedIds.length());
		GameManager.logError("mGameMain.usedIds.length() : "+gMain.mGameMain.usedIds.length());
		gMain.mGameMain.setGameStatus(0);

	}

	public void changeSentence() {

	}
	
	public void setTouchLock() {
		
	}
	
	public void setTouchRelease() {
		
	}
	
	public void hideComboLayer(float dt) {
		try {
			gMain.mGameMain.mIsWordClearing = false;
			// The layer is unscheduled on entry, so this one-shot callback runs once per
			// scheduling.
			unschedule("hideComboLayer");
			this.removeChildByTag(1, true);
			// mCurrentWordIdx has already been advanced by this point. With 5 sentences, an index
			// of 5 ends the game, and anything lower shows the next sentence.
			if(mCurrentWordIdx<gMain.mGameMain.sentences.size()) {
				changeSentence();
				if(gMain.mGameInfoLayer!=null) {
					gMain.mGameInfoLayer.changeSentenceInfo(mCurrentWordIdx, gMain.mGameMain.sentences.get(mCurrentWordIdx).getUserText());
				}
				gMain.mGameMain.mIsWordClearing = false;
				gMain.mGameMain.setGameStatus(0);
				mGameCommander.setCommander(GameCommander.COMMAND_RESUME_TIME);
				
			} else {
				//게임오버 처리
				gMain.mGameMain.setGameStatus(2);
				mGameCommander.setCommander(GameCommander.COMMAND_STOP_TIME);
				// The last combo count is added only here, once, when the game ends.
				mTotalComboCnt += mComboCnt;
				calculateScore();
			}

		} catch(Exception e) {
			if(GameManager.DEBUG) {
				e.printStackTrace();
			}
		}
	}
	
	private void calculateScore() {
		int stageMode = gMain.getStageType(gMain.mGameMain.level);
		if(stageMode==0) {
			// curSec is in tenths of a second, so 347 ticks left gives time = 34 whole seconds.
			time = gMain.mGameInfoLayer.curSec/10;
			mComboScore = gMain.mTSScoreSystem.getComboScore(gMain.mGameMain.level, mTotalComboCnt);
			mTotalScore = gMain.mTSScoreSystem.getScore(gMain.mGameMain.level, mWrongCnt, time, mComboScore);
			mStageScore = gMain.mTSScoreSystem.getStageScoreNormal(gMain.mGameMain.level);
			mStarScore = gMain.mTSScoreSystem.getStarByScore(gMain.mGameMain.level, mTotalScore);
			mTimeScore = gMain.mTSScoreSystem.getTimeScore(gMain.mGameMain.level, time);
			// The wrong-answer score is negated, so StageClear receives it as a deduction.
			mWrongScore = -gMain.mTSScoreSystem.getWrongScre(gMain.mGameMain.level, mWrongCnt);
		} else {
			mComboScore = gMain.mTSScoreSystem.getComboScore(gMain.mGameMain.level, mTotalComboCnt);
			// Special stages score on the remaining hearts instead of time, and mTimeScore and
			// mWrongScore keep their old values.
			mTotalScore = gMain.mTSScoreSystem.getScore(gMain.mGameMain.level, mRemainHeart, mComboScore);
			mStageScore = gMain.mTSScoreSystem.getStageScoreSpecial(gMain.mGameMain.level);
			mHeartScore = gMain.mTSScoreSystem.getHeartScore(gMain.mGameMain.level, mRemainHeart);
			mStarScore = gMain.mTSScoreSystem.getStarByScore(gMain.mGameMain.level, mTotalScore);
		}

		 
		GameManager.logError("time : "+time);
		GameManager.logError("mComboScore : "+mComboScore);
		GameManager.logError("mTotalScore : "+mTotalScore);
		
		GameManager.logError("mStageScore : "+mStageScore);
		GameManager.logError("mStarScore : "+mStarScore);
		GameManager.logError("mTimeScore : "+mTimeScore);
		GameManager.logError("mWrongScore : "+mWrongScore);
		GameManager.logError("mHeartScore : "+mHeartScore);
		
		
		String nickname = gMain.mPrefer.getNickname();
		if(nickname==null) {
			nickname = "player";
		}
		TSStageDB tsStageDb = TSStageDB.getInstance(gMain.mContext);
		tsStageDb.open();
		if(stageMode==0) {
			tsStageDb.insertNewScoreNormal(gMain.mGameMain.level, mTotalScore, nickname, time, gMain.mGameMain.category);
		} else {
			tsStageDb.insertNewScore(gMain.mGameMain.level, mTotalScore, nickname, gMain.mGameMain.category);
		}
		
		// The total is read after this stage's score is inserted, so the level is worked out from
		// a sum that includes the new result.
		int curScore =	tsStageDb.getTotalScore();
		tsStageDb.close();
		
		newLevel = gMain.mTSScoreSystem.getLevelByScore(curScore);
		
		TSLevelDB tsLevelDb = new TSLevelDB(gMain.mContext);
		tsLevelDb.open();
		int prevLevel = tsLevelDb.getCurLevel();
		
		isLevelup = false;
		// Any difference from the stored level counts as a level-up, and the new level is
		// inserted.
		if(newLevel!=prevLevel) {
			//레벨 업,레벨을 새롭게 추가해준다.
			isLevelup = true;
			tsLevelDb.insertLevel(newLevel);
		}
		tsLevelDb.close();

		
		if(stageMode==0) {
			addChild(new StageClear(gMain, curScore, mStarScore, mComboScore, mWrongScore, mStageScore, mTimeScore, mTotalScore, newLevel, isLevelup));
		} else {
			addChild(new StageClear(gMain, curScore, mStarScore, mComboScore, mHeartScore, mStageScore, mTotalScore, newLevel, isLevelup));
		}
	}
	
	public void checkStageClear(float dt) {
		GameManager.logError("checkStageClear("+mCurrentWordIdx+"/"+gMain.mGameMain.sentences.size()+")");
		//1.마지막 정답 체크
		if(mCurrentWordIdx==gMain.mGameMain.sentences.size()-1) {
			gMain.mGameMain.setGameStatus(2);
		}
		
		gMain.mGameMain.mIsWordClearing = true;


		// wordClear runs after dt seconds and unschedules itself at once.
		schedule("wordClear", dt);
	}
	
	public void wordClear(float dt) {
		try {
			unschedule("wordClear");
			mGameCommander.setCommander(GameCommander.COMMAND_STOP_TIME);
			
			// Clearing is skipped while game status is 3. In that case the combo, index and card
			// stay unchanged.
			if(gMain.mGameMain.gameStatus!=3) {
				mComboCnt++;
				
				gMain.mGameMain.setGameStatus(4);
				
				// The card is added with tag 1, which hideComboLayer uses to remove it.
				addChild(new ResultCardLayer(gMain, mComboCnt, gMain.mGameMain.sentences.get(mCurrentWordIdx).getTargetText(), gMain.mGameMain.sentences.get(mCurrentWordIdx).getUserText(), mCurrentWordIdx), 0, 1);
				if(mGameCommander!=null&&gMain.mPrefer.getSoundValue()>0) {
					if(gMain.mGameOptionButton!=null) {
						gMain.mGameOptionButton.playSpeaker(false);
						gMain.mGameOptionButton.playSpeaker(true);
					}
					mGameCommander.soundPlay(mCurrentWordIdx, 1, new GameLayerMessageHandler(this));
				} else {
					// Without sound, the index advances here and hideComboLayer follows after two
					// seconds.
					mCurrentWordIdx++;
					schedule("hideComboLayer", 2.0f);
					gMain.mSoundManager.playSound(7);
				}
	
			}
		} catch(Exception e) {
			if(GameManager.DEBUG) {
				e.printStackTrace();
			}
		}
	}

}
