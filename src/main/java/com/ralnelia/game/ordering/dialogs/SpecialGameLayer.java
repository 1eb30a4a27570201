/*
 * Runs a timed word-picking round in which the words of the current sentence, mixed with
 * distractor words from the other sentences, ride on sheep sprites, and the player must tap a
 * chosen subset of the sentence words. changeSentence rebuilds the labels and calls
 * initTargetSentence, which builds and shuffles the sheep items and starts sheepStartCommander.
 * That launcher then starts one ready sheep every SHEEP_START_DELAY seconds. Taps arrive in
 * onTouch and misses in onMissWord, and both spend hearts through decHeart, which fails the game
 * at zero. After a wrong tap the sheep pause until reStartSheep resumes them.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.TSBitmapFactory;
import com.ralnelia.game.ordering.vo.Sentence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.cocos2d.actions.interval.CCBlink;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabel.TextAlignment;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

class SpecialGameLayer extends GameLayer implements TouchListener {
	private int mSentenceCnt = 0;
	private float mWordOrderFontSize = 0;
	private float mUserTextFontSize = 0;
	
	public final float SHEEP_START_DELAY = 2.0f;
	/**
	 * Recomputed for each sentence in initTargetSentence as SHEEP_START_DELAY times (distractor
	 * cap plus words to find), plus 0.2. With 3 words to find the cap is 6, so the value is 2 × (6
	 * + 3) + 0.2 = 18.2.
	 */
	public float SHEEP_MOVE_PERIOD = 10.2f; 
	
	/**
	 * Wrapping box for the user text label. Its width is the background's right edge less 1.1
	 * times the cloud's right edge, and its height is the background's vertical centre.
	 */
	private CGSize mUserTextSize;
	
	private CCLabel mWordOrder;
	private CGPoint mWordOrderPoint;
	
	private CCLabel mUserText;
	private CGPoint mUserTextPoint;
	
	/** 현재 타겟워드 길이, 단어를 찍어서 만들어야 할 갯수를 지정함 */
	private int[] mArrCorrectWordIdx;
	/** 정답인 단어를 찍었는지 판단용 */
	private int mCorrectWordIdx = 0;
		
	private CCTexture2D mHeartTxt;
	private CCTexture2D mHeartHalfTxt;
	private CCSprite[] mHearts;
	private CCSprite mWolf;
	private ArrayList<SpecialWordItem> mWordSptrites;
	private String mTargetSentence;
	/**
	 * Index where sheepStartCommander resumes its search for a ready sheep. It holds the index of
	 * the last sheep started and is reset to 0 when a pass finds none.
	 */
	private int mLastStartIdx = 0;
	
	final GMain outer;

	public SpecialGameLayer(GMain main, GameCommander gameCommander) {
		super(main);
		outer = main;
		
		// Five hearts, one per heart sprite built below; decHeart counts down from this.
		mRemainHeart = 5.0f;
		mGameCommander = gameCommander;
		
		// Option Button
		outer.mGameOptionButton = new GameOptionButton(outer, mGameCommander, 1);
		addChild(outer.mGameOptionButton);
		
		CCSprite mWordOrderImg, mSheepLogoImg;
		
		mWordOrderImg = TSSCC2DUtil.getScaledSprite("special_question_bg.png");
		float tmpx, tmpy;
		tmpx = outer.winSize.width * 0.55f;
		tmpy = outer.winSize.height - TSSCC2DUtil.getScaledHeight(mWordOrderImg) * 0.75f;
		
		mWordOrderImg.setPosition(tmpx, tmpy);
		addChild(mWordOrderImg);

		mSheepLogoImg = TSSCC2DUtil.getScaledSprite("special_stage_cloud.png");
		// The cloud sits at the background's left edge plus three quarters of its own width, on
		// the same row. tmpx now holds the cloud's x, which mWordOrderPoint reuses so the counter
		// is drawn over the cloud.
		tmpx = CGRect.minX(mWordOrderImg.getBoundingBox()) + TSSCC2DUtil.getScaledWidth(mSheepLogoImg) * 0.75f;
		mSheepLogoImg.setPosition(tmpx, tmpy);		
		addChild(mSheepLogoImg);
		
		mUserTextSize = CGSize.make(
				CGRect.maxX(mWordOrderImg.getBoundingBox()) - (CGRect.maxX(mSheepLogoImg.getBoundingBox()) * 1.1f), 
				CGRect.midY(mWordOrderImg.getBoundingBox()));
		
		mSentenceCnt = outer.mGameMain.sentences.size();
		
		mWordOrderFontSize = TSSCC2DUtil.getScaledHeight(mSheepLogoImg) / 2.0f;
		// Only its font size and point matter here; changeSentence replaces this label with one
		// showing the real position in red.
		mWordOrder = CCLabel.makeLabel("1/" + mSentenceCnt, "DroidSans", mWordOrderFontSize, 1);
		mWordOrderPoint = CGPoint.ccp(tmpx, tmpy);
		
		mUserTextFontSize = TSSCC2DUtil.getScaledHeight(mWordOrderImg) * 0.15f;
		mUserText = CCLabel.makeLabel("안녕히 주무세요.", "DroidSans", mUserTextFontSize, 1);
		mUserTextPoint =  CGPoint.ccp(
				CGRect.maxX(mWordOrderImg.getBoundingBox()) - ((CGRect.maxX(mWordOrderImg.getBoundingBox()) - CGRect.maxX(mSheepLogoImg.getBoundingBox())) / 2.0f),
				CGRect.midY(mWordOrderImg.getBoundingBox()));
		
		mHeartTxt = CCTextureCache.sharedTextureCache().addImage("special_energy_1.png");
		mHeartHalfTxt = CCTextureCache.sharedTextureCache().addImage("special_energy_2.png");
		mHearts = new CCSprite[5];
		int mHeartSize = mHearts.length;
		// Heart index 4 is placed first at the leftmost x and index 0 last at the right, with the
		// last gap ending at the background's right edge. Because decHeart removes from the
		// highest index down, hearts vanish from the left.
		float mHeartWidth = (float)(mHeartTxt.getWidth() * TSBitmapFactory.width_rate);
		float margin = mHeartWidth / 5f;
		float x = CGRect.maxX(mWordOrderImg.getBoundingBox()) - ((mHeartWidth + margin) * mHeartSize);
		float y = outer.winSize.height - mHeartWidth / 2.0f;
		for (int i = mHeartSize - 1; i >= 0; i--) {
			mHearts[i] = CCSprite.sprite(mHeartTxt);
			mHearts[i].setScaleX((float)TSBitmapFactory.width_rate);
			mHearts[i].setScaleY((float)TSBitmapFactory.height_rate);
			mHearts[i].setPosition(x, y);
			addChild(mHearts[i]);
			x = x + mHeartWidth + margin;
		}
		
		// Must run last, because it reads the points, font sizes and box size set above.
		changeSentence();
	}
	
	@Override
	public void onExit() {
		// Removes and cleans up all children, then drops the references to sprites, textures and
		// points. It also resets the shared wrong-answer flag that onTouch uses to charge only one
		// penalty per wrong tap, and takes the pause layer off the scene.
		removeAllChildren(true);
		
		if (mWordOrder != null) {
			mWordOrder.cleanup();
		}
		mWordOrder = null;

		if (mUserText != null) mUserText.cleanup();
		mUserText = null;

		mHeartTxt = null;
		mHeartHalfTxt = null;
		if (mHearts != null) {
			for (int i = 0; i < mHearts.length; i++) {
				if (mHearts[i] != null) {
					mHearts[i].cleanup();
				}
				mHearts[i] = null;
			}
		}
		mHearts = null;
		
		if (mWolf != null) mWolf.cleanup();
		mWolf = null;
		
		mWordOrderPoint = null;

		mUserTextPoint = null;
		
		if (mWordSptrites != null) mWordSptrites.clear();
		mWordSptrites = null;
		
		mUserTextSize = null;

		
		outer.mGameMain.mIsWrongAnswer = false;
		
		if (outer.mGamePauseLayer != null)
		outer.mGameMain.scene.removeChild(outer.mGamePauseLayer, true);
		
		super.onExit();
	}

	@Override
	public void setTouchLock() {
		// Stops the launcher and returns every sheep to status 0 before touch is disabled, so
		// nothing is launched or tapped while locked.
		unschedule("sheepStartCommander");
		setSheepStatus(0, 0);
		
		setIsTouchEnabled(false);
		if (mWordSptrites != null) {
			int mSize = mWordSptrites.size();
			for (int i = 0; i < mSize; i++) {
				mWordSptrites.get(i).setTouchLock();
			}
		}
	}
	
	@Override
	public void setTouchRelease() {
		// The launcher restarts half a second after release, and touch is re-enabled on the layer
		// and on every sheep.
		schedule("sheepStartCommander", 0.5f);
		setIsTouchEnabled(true);
		if (mWordSptrites != null) {
			int mSize = mWordSptrites.size();
			for (int i = 0; i < mSize; i++) {
				mWordSptrites.get(i).setTouchRelease();
			}
		}
	}
	
	@Override
	public void changeSentence() {
		// Reads sentence mCurrentWordIdx, so that index must lie within the sentence list.
		mTargetSentence = outer.mGameMain.sentences.get(mCurrentWordIdx).getTargetText();
		String sUserText = outer.mGameMain.sentences.get(mCurrentWordIdx).getUserText();
		// For Chinese, Japanese and Thai, spaces are removed from the displayed user text.
		if (outer.mPrefer.getMainLanguage() == Sentence.CHINIESE || outer.mPrefer.getMainLanguage() == Sentence.JAPANESE || outer.mPrefer.getMainLanguage() == Sentence.THAI) {
			sUserText = sUserText.replace(" ", "");
		}
		if (mWordOrder != null) removeChild(mWordOrder, false);
		// Both labels are rebuilt for each sentence rather than updated. The counter is one-based,
		// so index 0 of 10 sentences shows "1/10". The user text font size comes from getFontSize
		// for the wrapping box.
		mWordOrder = CCLabel.makeLabel((mCurrentWordIdx + 1) + "/" + mSentenceCnt, "DroidSans", mWordOrderFontSize, 1);
		mWordOrder.setColor(ccColor3B.ccRED);
		mWordOrder.setPosition(mWordOrderPoint);
		addChild(mWordOrder);
		
		
		if (mUserText != null) removeChild(mUserText, false);
		mUserText = CCLabel.makeLabel(sUserText, mUserTextSize, TextAlignment.LEFT, "DroidSans", outer.getFontSize(mUserTextSize, sUserText, mUserTextFontSize), 1);
		mUserText.setColor(ccColor3B.ccBLACK);
		mUserText.setPosition(mUserTextPoint);
		addChild(mUserText);

		// Old sheep are removed with cleanup and the list is emptied. This lets initTargetSentence
		// rely on list position i matching word index i while it adds the new ones.
		if (mWordSptrites != null) {
			for (int i = 0; i < mWordSptrites.size(); i++) {
				removeChild(mWordSptrites.get(i), true);
			}
		}
		if (mWordSptrites != null) {
			mWordSptrites.clear();
		} else {
			mWordSptrites = new ArrayList<SpecialWordItem>();		
		}
		
		initTargetSentence();
	}
	
	/**
	 * Each word of the target text becomes a sheep. A random subset of them, the words to find,
	 * gets colour 0, and the rest get colour 3. Distractors from other sentences are then added
	 * and the list is shuffled. Each item receives its list position as its word index, which is
	 * the idx that onTouch and onMissWord use to look it up.
	 */
	private void initTargetSentence() {
		int mCorrectWordCnt = 0;
		if (mTargetSentence != null) {
			Random random = new Random();
			String[] sSplitCorrect = outer.getGameStr(outer.mGameMain.sentences.get(mCurrentWordIdx).getTargetText());
			int sCorrectLen = sSplitCorrect.length;
			
			boolean isEndSentence = false;
			if (mCurrentWordIdx + 1 == outer.mGameMain.sentences.size()) {
				isEndSentence = true;
			}
			// Share of the sentence words that must be found: 0.7, raised to 0.8 above level 25 in
			// game mode 1, or above level 75 in other modes.
			float cWordRate = 0.7f;
			if (outer.mGameMain.gameMode == 1) {
				if (outer.mGameMain.level > 25) {
					cWordRate = 0.8f;
				}
			} else {
				if (outer.mGameMain.level > 75) {
					cWordRate = 0.8f;
				}
			}
			// At least two words unless the sentence is shorter. For example, 5 words at 0.7 give
			// 3; 2 words give int(1.4) = 1, which is raised to 2; a single word gives 1.
			// Distractors are capped at twice this count.
			int tmpCnt = (int)(sCorrectLen * cWordRate);
			mCorrectWordCnt = (tmpCnt < 2)? Math.min(2, sCorrectLen) : tmpCnt; 
			int totalWordCnt = mCorrectWordCnt * 2;
			
			SHEEP_MOVE_PERIOD = SHEEP_START_DELAY * (totalWordCnt + mCorrectWordCnt) + 0.2f;
			
			mArrCorrectWordIdx = new int[mCorrectWordCnt];
			mCorrectWordIdx = 0;
			
			// Draws random word indices, rejecting repeats, until mCorrectWordCnt distinct ones
			// are stored. The loop ends because that count never exceeds sCorrectLen.
			int mFilledCnt = 0, tmpRand;
			while (mFilledCnt < mCorrectWordCnt) {
				tmpRand = random.nextInt(sCorrectLen);
				if (mFilledCnt == 0) {
					mArrCorrectWordIdx[mFilledCnt++] = tmpRand;
					continue;
				}
				boolean isNew = true;
				for (int i = 0; i < mFilledCnt; i++) {
					if (mArrCorrectWordIdx[i] == tmpRand) {
						isNew = false;
					}
				}
				
				if (isNew) {
					mArrCorrectWordIdx[mFilledCnt++] = tmpRand;
				}
			}
			
			// Sentence words share the screen width, with gaps of width/20 at both ends and
			// between them. On an 800-wide screen with 5 words, each gap is 40 and each item is
			// (800 − 6 × 40) / 5 = 112 wide.
			float mWordSize = outer.winSize.width / 20;
			float mFullWidth = outer.winSize.width - ((sCorrectLen + 1) * mWordSize);
			float mItemWidth = mFullWidth / sCorrectLen;
			float mItemHeight = outer.winSize.height / 20.0f;
			
			CCSprite sheepSprite = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("sheep_0.png"));
			// Each sheep's start height is random, from this base up to the option button's bottom
			// less half a sheep, or half the screen if there is no button. The span must be
			// positive, because Random.nextInt throws otherwise.
			float mSheepStartY = TSSCC2DUtil.getScaledHeight(CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("special_sheep_mini.png"))) + mItemHeight + (TSSCC2DUtil.getScaledHeight(sheepSprite) / 2);
			float maxY = outer.winSize.height / 2.0f;
			if (outer.mGameOptionButton != null) {
				maxY =  outer.mGameOptionButton.getMinY() - (TSSCC2DUtil.getScaledHeight(sheepSprite) / 2);
			}
			int mSheepSplitCnt = (int)(maxY - mSheepStartY);
			
			float x = mWordSize;
			int tmpColor;
			for (int i = 0; i < sCorrectLen; i++) {
				int isPickedIdx = 0;
				for (int j = 0; j < mArrCorrectWordIdx.length; j++) {
					if (mArrCorrectWordIdx[j] == i) {
						isPickedIdx = 1;
					}
				}
				
				if (isPickedIdx == 1) {
					tmpColor = 0;
				} else {
					tmpColor = 3;
				}
				
				float mSheepStartYMutable = mSheepStartY + random.nextInt(mSheepSplitCnt);
				
				mWordSptrites.add(new SpecialWordItem(outer.mContext, this, true, sSplitCorrect[i], tmpColor, CGPoint.make(0f, mSheepStartYMutable), CGPoint.make(x, mItemHeight), mItemWidth));
				addChild(mWordSptrites.get(i));
				// Distractors continue from this x, past the last sentence word.
				x = x + mWordSize + mItemWidth;
			}
			
			// Concatenates the target texts of all other sentences, walking forward from the next
			// one and wrapping around. With 4 sentences and current index 2 it takes 3, 0, 1; with
			// a single sentence the pool is empty.
			StringBuffer tmpBuffer = new StringBuffer();
			int mWordCnt = outer.mGameMain.sentences.size();
			int tmpIdx = mCurrentWordIdx + 1;
			if (tmpIdx == mWordCnt) {
				tmpIdx = 0;
			}
			while (true) {
				if (tmpIdx == mWordCnt) {
					tmpIdx = 0;
				}
				if (mCurrentWordIdx == tmpIdx) {
					break;
				}
				tmpBuffer.append(outer.mGameMain.sentences.get(tmpIdx).getTargetText().trim()).append(" ");
				tmpIdx++;
			}

			String[] sSplitIncorrect = outer.getGameStr(tmpBuffer.toString().trim());
			int sIncorrectLen = sSplitIncorrect.length;
			int sTotalLen = sIncorrectLen + sCorrectLen;
			int idx = 0;
			// Adds distractors in pool order until totalWordCnt have been added. It skips any word
			// that isContained finds already on a sheep, which covers both the sentence words and
			// earlier distractors.
			for (int i = 0; i < sIncorrectLen; i++) { 
				if (totalWordCnt == idx) {
					break;
				}
				if (!isContained(sSplitIncorrect[i])) {
					float mSheepStartYMutable = mSheepStartY + random.nextInt(mSheepSplitCnt);
					SpecialWordItem mItem = new SpecialWordItem(outer.mContext, this, false, sSplitIncorrect[i], 0, CGPoint.make(0f, mSheepStartYMutable), CGPoint.make(x, mItemHeight), mItemWidth);
					mWordSptrites.add(mItem);
					addChild(mItem);
					idx++;
					x = x + mWordSize + mItemWidth;
				}
				
			}
			
			// After shuffling, indices are reassigned so that each item's word index equals its
			// list position.
			Collections.shuffle(mWordSptrites);
			
			int sItemSize = mWordSptrites.size();
			
			for (int i = 0; i < sItemSize; i++) {
				SpecialWordItem item = mWordSptrites.get(i);
				item.setWordIdx(i);
			}
			schedule("sheepStartCommander", 0.5f);
			
		}
	}
	
	/**
	 * Starts one status-0 sheep and reschedules itself after SHEEP_START_DELAY. The search runs
	 * from mLastStartIdx to the end, then once more from 0. If neither pass finds a ready sheep,
	 * reStartSheep readies every sheep and starts a new round. It unschedules itself first because
	 * it runs as a scheduled call.
	 */
	public void sheepStartCommander(float delay) {
		boolean isStart = false;
		try {
			unschedule("sheepStartCommander");
			int sItemSize = mWordSptrites.size();
			int mFailCntMax = 2, mFailCnt = 0;
			while (!isStart) {
				if (mFailCntMax == mFailCnt) {
					break;
				}
				mFailCnt++;
				for (int i = mLastStartIdx; i < sItemSize; i++) {
					if (mWordSptrites.get(i).mStatus == 0) {
						mWordSptrites.get(i).sheepRunAction();
						isStart = true;
						mLastStartIdx = i;
						break;
					}
				}
				if (!isStart) {
					mLastStartIdx = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!isStart) {
			reStartSheep(0.0f);
		} else {
			schedule("sheepStartCommander", SHEEP_START_DELAY);
		}
	}
	
	
	/**
	 * Compares words after getGameWord conversion, ignoring case, with every item already in the
	 * list.
	 */
	private boolean isContained(String tmp) {
		String convertTmp = outer.getGameWord(tmp);
		int sItemSize = mWordSptrites.size();
		for (int j = 0; j < sItemSize; j++) {
			SpecialWordItem mTmpItem = mWordSptrites.get(j);	
			if (convertTmp.equalsIgnoreCase(outer.getGameWord(mTmpItem.mStrWord))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Sets every sheep to status. The delay passed to each item grows by runTime after every
	 * earlier item whose previous status was 0, 1 or 2, so with runTime 1 and three such items the
	 * delays are 0, 1 and 2. All calls here pass 0.
	 */
	private void setSheepStatus(int status, float runTime) {
		try {
			int sItemSize = mWordSptrites.size();
			float initRunTime = 0.0f;
			for (int i = 0; i < sItemSize; i++) {
				SpecialWordItem mItem = mWordSptrites.get(i);
				int beforeStatus = mItem.mStatus;
				mItem.setStatus(status, initRunTime);
				if (beforeStatus == 0 || beforeStatus == 1 || beforeStatus == 2) {
					initRunTime += runTime;
				}
			}
		} catch (Exception e) {
			if (GameManager.DEBUG) e.printStackTrace();
		}
	}
	
	/**
	 * Subtracts value, clamped at 0, then removes sprites from index 4 down to the whole-heart
	 * count. If a half heart remains, the sprite at that index is swapped for a half-heart shifted
	 * right by half its width. For example, 5 − 0.5 = 4.5 turns index 4 into a half; a further − 1
	 * gives 3.5, which removes index 4 and halves index 3. At 0 the game fails.
	 */
	public void decHeart(float value) {
		mRemainHeart -= value;
		if (mRemainHeart < 0) mRemainHeart = 0.0f;
		
		int sRemainHeart = (int)mRemainHeart;
		boolean isHalf = (mRemainHeart > sRemainHeart);
		
		for (int i = mHearts.length - 1; i >= sRemainHeart; i--) {
			if (sRemainHeart == i && isHalf) {
				removeChild(mHearts[i], true);
				CGPoint pt = mHearts[i].getPosition();
				mHearts[i] = TSSCC2DUtil.getScaledSprite(mHeartHalfTxt);
				mHearts[i].setPosition(pt.x + TSSCC2DUtil.getScaledWidth(mHearts[i]) / 2.0f, pt.y);
				addChild(mHearts[i]);
			} else {
				removeChild(mHearts[i], false);
			}
		}
		
		if (mRemainHeart == 0) {
			setGameFailed();
		}
	}
	
	@Override
	public void onTouch(int type, int idx) {
		// Taps count only while gameStatus is 0. Type 1 marks a word to find with status 5. Once
		// all are found, the launcher stops, the sheep are reset and checkStageClear runs.
		if (outer.mGameMain.gameStatus == 0) {
			if (type == 1) {
				mWordSptrites.get(idx).setStatus(5, 0.0f);
				mCorrectWordIdx++;
				if (mArrCorrectWordIdx.length == mCorrectWordIdx) {
					unschedule("sheepStartCommander");
					setSheepStatus(0, 0.0f);
					checkStageClear(0.0f);
				} else {
					outer.mSoundManager.playSound(2);
				}
			} else {
				// Any other tap is wrong, and mIsWrongAnswer lets only the first one cost a heart
				// until reStartSheep clears the flag. While hearts remain, the combo is banked and
				// set to -1 and all sheep go to status 2. The wolf then shrinks to a tenth, grows
				// back and blinks while fading, and the restart follows 2.5 seconds later. At zero
				// hearts, decHeart has already failed the game.
				if (!outer.mGameMain.mIsWrongAnswer) {
					unschedule("sheepStartCommander");
					GameManager.logError("unschedule(sheepStartCommander);");
					outer.mGameMain.mIsWrongAnswer = true;
					outer.mGameMain.recordId(outer.mGameMain.sentences.get(mCurrentWordIdx).getId());
					decHeart(1);
					int sItemSize = mWordSptrites.size();
					if (mRemainHeart > 0) {
						mTotalComboCnt = mTotalComboCnt + mComboCnt;
						mComboCnt = -1;
						outer.mSoundManager.playSound(1);
						outer.mSoundManager.playVibration(500);
						for (int i = 0; i < sItemSize; i++) {
							mWordSptrites.get(i).setStatus(2, 0.0f);
						}
						mWolf = TSSCC2DUtil.getScaledSprite("wolf_img.png");
						mWolf.setPosition(outer.winSize.width / 2, outer.winSize.height / 2);
						mWolf.runAction(CCSequence.actions(CCScaleBy.action(0.5f, 0.1f), CCScaleBy.action(1f, 10f), CCSpawn.actions(CCBlink.action(1f, 50), CCFadeOut.action(1.0f))));
						addChild(mWolf);
						schedule("reStartSheep", 2.5f);
					}
				}
			}
		}
	}
	
	/**
	 * Runs from onTouch's 2.5-second schedule or directly from sheepStartCommander. Removing the
	 * wolf has its own try block, so a failure there does not stop the restart. With no hearts
	 * left it fails the game. Otherwise it clears the wrong-answer flag, readies every sheep and
	 * restarts the launcher after 0.5 seconds.
	 */
	public void reStartSheep(float delay) {
		try {
			unschedule("reStartSheep");
			removeChild(mWolf, true);
			GameManager.logError("reStartSheep");
			
		} catch (Exception e) {
			if (GameManager.DEBUG) e.printStackTrace();
		}
		
		try {
			if (mRemainHeart <= 0) {
				setGameFailed();
				return;
			}
			outer.mGameMain.mIsWrongAnswer = false;
			
			int sItemSize = mWordSptrites.size();
			for (int i = 0; i < sItemSize; i++) {
				mWordSptrites.get(i).setStatus(0, 0.0f);
			}
			GameManager.logError("setStatus(STATUS_READY)"); 
			schedule("sheepStartCommander", 0.5f);
		} catch (Exception e) {
			if (GameManager.DEBUG) e.printStackTrace();
		}
	}
	
	private void setGameFailed() {
		// Does nothing when gameStatus is already 2. Otherwise it sets status 3, stops the
		// launcher, resets the sheep and adds the failure layer with a callback to this layer.
		if (outer.mGameMain.gameStatus != 2) {
			outer.mGameMain.setGameStatus(3);
			unschedule("sheepStartCommander");
			setSheepStatus(0, 0.0f);
			addChild(new GameFailureLayer(outer, new SpecialGameEndCallback(this)));
		}
	}
	
	@Override
	public void onMissWord(int idx) {
		decHeart(0.5f);
		outer.mSoundManager.playSound(4);
		outer.mSoundManager.playVibration(500);
		mWordSptrites.get(idx).setStatusChange(4, idx);
		outer.mGameMain.recordId(outer.mGameMain.sentences.get(mCurrentWordIdx).getId());
	}

}
