/*
 * Builds the stage-clear score panel as a cocos2d layer. Each constructor stores the stage's
 * scores, starts a ranking fetch on another thread and then calls setClearLayer, which places
 * stars, labelled score rows, the total, and the ranking and next buttons. The stage type read
 * from gMain decides which rows appear. The scheduled updateTotalScore reuses the total's digit
 * sprites, position and scale fixed in setClearLayer, showing random digits before the real total.
 * Touch handlers swap button images and, on release over a button, open the ranking list or end
 * the main game; onExit cleans up the held sprites.
 */
package com.ralnelia.game.ordering.dialogs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.RankingList;
import com.ralnelia.game.ordering.util.TSUtil;

import java.util.Random;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

class StageClear extends CCLayer{

	final GMain gMain;

	/**
	 * Per-stage values from the constructor; only one constructor sets each of mWrong, mTime and
	 * mHeart, so the others stay 0.
	 */
	private int mStarCnt;
	private int mCombo;
	private int mWrong;
	private int mStage;
	private int mTime;
	private int mTotal;
	private int mStageType;
	private int mHeart;
	private int mLevel;
	private CCSprite mBtnRanking;
	private CCSprite mBtnNext;

	/**
	 * Start x and y of the total-score digits, shared by setClearLayer and updateTotalScore so
	 * both lay the digits out from the same point.
	 */
	private float mNumberX;
	/**
	 * Number of random-digit frames shown so far; updateTotalScore shows the real total once this
	 * reaches 50.
	 */
	private int mCurrentCount;
	private CCSprite[] mTotalScore;
	private float mNumberY;
	private float mTotalFontSize;
	
	CCSprite mStrRanking;
	CCSprite mRankingScore;
	private int mCurScore;

	private boolean isLevelup;

	/**
	 * Variant with wrong-answer and time scores; mHeart is left at 0.
	 */
	public StageClear(GMain gMain, int curScore, int star_count, int combo_score, int wrong_score, int stage_score, int time_score, int total_score, int level, boolean isLevelup) {
		this.gMain = gMain;
		this.setIsTouchEnabled(true);
		
		mCurScore = curScore;
		
		mStarCnt = star_count;
		mCombo = combo_score;
		mWrong = wrong_score;
		mStage = stage_score;
		mTime = time_score;
		mTotal = total_score;
		mLevel = level;
		this.isLevelup = isLevelup;
		
		// Stage type 0 shows the wrong and time rows in setClearLayer; any other value shows the
		// heart row and no time row.
		mStageType = gMain.getStageType(this.gMain.mGameMain.level);

		// The fetch runs on its own thread and start() returns at once, so the panel is built
		// without waiting for the ranking.
		getRanking(curScore);
		
		setClearLayer();
	}
	
	/**
	 * Variant with a heart count instead of wrong and time scores; mWrong and mTime stay 0.
	 */
	public StageClear(GMain gMain, int curScore, int star_count, int combo_score, int hp, int stage_score, int total_score, int level, boolean isLevelup) {
		this.gMain = gMain;
		this.setIsTouchEnabled(true);
		
		GameManager.e("StageClear : " + hp);
		
		mCurScore = curScore;
		
		mStarCnt = star_count;
		mCombo = combo_score;
		mHeart = hp;
		mStage = stage_score;
		mTotal = total_score;
		mLevel = level;
		this.isLevelup = isLevelup;
		
		mStageType = gMain.getStageType(this.gMain.mGameMain.level);
		
		getRanking(curScore);
		
		setClearLayer();
	}
	
	@Override
	public void onExit(){
		// Children are removed and cleaned up first; the loops below then also clean the button
		// and digit sprites held in fields and drop the references.
		removeAllChildren(true);
		
		if(mBtnRanking != null){
			mBtnRanking.cleanup();
		}
		mBtnRanking = null;
		
		if(mBtnNext != null){
			mBtnNext.cleanup();
		}
		mBtnNext = null;

		if(mTotalScore != null){
			for(int i = 0; i < mTotalScore.length; i++){
				if(mTotalScore[i] != null) {
					mTotalScore[i].cleanup();
				}
				mTotalScore[i] = null;
			}
		}
		
		super.onExit();
	}
	
	private void getRanking(int score) {
		new RankingFetchThread(this, new StageClearRankingListener(this), score).start();
	}
	
	private void setClearLayer() {
		gMain.mSoundManager.playSound(9);
		
		CCSprite bg = TSSCC2DUtil.getScaledSprite("scroe_clear_bg.png");
		float bg_x = gMain.winSize.width / 2;
		float bg_y = gMain.winSize.height / 2 + TSSCC2DUtil.getScaledHeight(bg) / 13;

		bg.setPosition(bg_x, bg_y);

		// left edge of the score rows
		float left_x = (gMain.winSize.width - TSSCC2DUtil.getScaledWidth(bg)) / 2 + TSSCC2DUtil.getScaledWidth(bg) / 11;

		addChild(bg);

		CCSprite[] star = new CCSprite[mStarCnt];

		for (int i = 0; i < mStarCnt; i++) {
			star[i] = TSSCC2DUtil.getScaledSprite("scroe_star.png");
		}

		// The stars are centred as a group: star_x starts at half a star past the group's left
		// edge and moves one star width per star, all at the background's centre height.
		float starwidth_total = mStarCnt * TSSCC2DUtil.getScaledWidth(star[0]);
		float star_x = ((gMain.winSize.width - starwidth_total) / 2) + (TSSCC2DUtil.getScaledWidth(star[0]) / 2);
		for (int i = 0; i < mStarCnt; i++) {
			star[i].setPosition(star_x, bg_y);
			addChild(star[i]);
			star_x += TSSCC2DUtil.getScaledWidth(star[i]);
		}

		// Each row sits 1.2 times the height of the sprite above it lower down the screen.
		float combo_y = bg_y - (TSSCC2DUtil.getScaledHeight(star[0]) * 1.2f);

		CCSprite combo = TSSCC2DUtil.getScaledSprite("scroe_combo.png");
		float combo_x = left_x + (TSSCC2DUtil.getScaledWidth(combo) / 2);
		combo.setPosition(combo_x, combo_y);
		addChild(combo);

		CCSprite combo_score = CCSprite.sprite(getNumber(mCombo, gMain.mScoreNumbers,	"mComboScore"));
		// Score sprites are placed as label centre + (label width + score width) / 2 + minus-glyph
		// width. For a label at x 100 that is 60 wide, a score 40 wide and a minus glyph 10 wide,
		// this gives x 160: the score spans 140 to 180, which leaves a gap of one minus width
		// after the label's right edge at 130.
		combo_score.setPosition(combo_x + (TSSCC2DUtil.getScaledWidth(combo) + combo_score.getContentSize().width) / 2 + gMain.mScoreMinus.getWidth(), combo_y);
		addChild(combo_score);
		
		CCSprite wrong = null;
		if(mStageType == 0) {
			wrong = TSSCC2DUtil.getScaledSprite("score_wrong.png");
			
			float wrong_x = (gMain.winSize.width / 2) + (TSSCC2DUtil.getScaledWidth(wrong) / 2);
			
			wrong.setPosition(wrong_x, combo_y);
			addChild(wrong);
			
			CCSprite wrong_score = CCSprite.sprite(getNumber(mWrong, gMain.mScoreNumbers, "mWrongScore"));
			wrong_score.setPosition(wrong_x + (TSSCC2DUtil.getScaledWidth(wrong) + wrong_score.getContentSize().width) / 2 + gMain.mScoreMinus.getWidth(), combo_y);
			addChild(wrong_score);
		} else {
			wrong = TSSCC2DUtil.getScaledSprite("score_heart.png");
			
			float heart_x = (gMain.winSize.width / 2) + (TSSCC2DUtil.getScaledWidth(wrong) / 2);
			
			wrong.setPosition(heart_x, combo_y);
			addChild(wrong);
			
			CCSprite heart_score = CCSprite.sprite(getNumber(mHeart, gMain.mScoreNumbers, "mWrongScore"));
			heart_score.setPosition(heart_x + (TSSCC2DUtil.getScaledWidth(wrong) + heart_score.getContentSize().width) / 2 + gMain.mScoreMinus.getWidth(), combo_y);
			addChild(heart_score);
		}
		
		float stage_y = combo_y - (TSSCC2DUtil.getScaledHeight(wrong) * 1.2f);
		CCSprite stage = TSSCC2DUtil.getScaledSprite("scroe_stage.png");
		float stage_x = combo_x - (TSSCC2DUtil.getScaledWidth(combo) / 2) + (TSSCC2DUtil.getScaledWidth(stage) / 2);
		stage.setPosition(stage_x, stage_y);
		addChild(stage);
				
		CCSprite stage_score = CCSprite.sprite(getNumber(mStage, gMain.mScoreNumbers, "mStageScore"));
		stage_score.setPosition(stage_x + (TSSCC2DUtil.getScaledWidth(stage) + stage_score.getContentSize().width) / 2 + gMain.mScoreMinus.getWidth(), stage_y);
		addChild(stage_score);
		
		if(mStageType == 0){
			CCSprite time = TSSCC2DUtil.getScaledSprite("scroe_time.png");
			float time_x = (gMain.winSize.width / 2) + (TSSCC2DUtil.getScaledWidth(time) / 2);
			time.setPosition(time_x, stage_y);
			addChild(time);

			CCSprite time_score = CCSprite.sprite(getNumber(mTime, gMain.mScoreNumbers, "mTimeScore"));
			time_score.setPosition(time_x + (TSSCC2DUtil.getScaledWidth(time) + time_score.getContentSize().width) / 2 + gMain.mScoreMinus.getWidth(), stage_y);
			addChild(time_score);
		}
		
		float line_y = stage_y - (TSSCC2DUtil.getScaledHeight(stage) * 1.2f);
		CCSprite line = TSSCC2DUtil.getScaledSprite("scroe_line.png");
		float line_x = stage_x - (TSSCC2DUtil.getScaledWidth(stage) / 2) + (TSSCC2DUtil.getScaledWidth(line) / 2);
		line.setPosition(line_x, line_y);
		addChild(line);
		
		// The total row is placed seven line-heights below the divider line.
		float total_y = line_y - (TSSCC2DUtil.getScaledHeight(line) * 7);
		CCSprite total = TSSCC2DUtil.getScaledSprite("scroe_total.png");
		
		// Kept for getNumber, which scales a "mTotalScore" bitmap to this height.
		mTotalFontSize = TSSCC2DUtil.getScaledHeight(total);
		float total_x = line_x - (TSSCC2DUtil.getScaledWidth(line) / 2) + (TSSCC2DUtil.getScaledWidth(total) / 2);
		total.setPosition(total_x, total_y);
		addChild(total);
		
		mCurrentCount = 0;
		// The total is shown as one sprite per digit image rather than one bitmap, so
		// updateTotalScore can change each digit's texture. The last entry of numList is drawn
		// leftmost.
		int[] numList = TSUtil.getNumberOfDecimal(mTotal);
		mTotalScore = new CCSprite[numList.length];
		
		mNumberX = total_x + (TSSCC2DUtil.getScaledWidth(total) / 2) + gMain.mScoreMinus.getWidth();
		mNumberY = total_y;
		float drawX = mNumberX;
		for(int i = numList.length - 1; i >= 0; i--){
			GameManager.e("numList[" + i + "] " + numList[i]);
			mTotalScore[i] = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("score_num_" + numList[i] + ".png"));
			
			// The first digit sets mRate so its height matches the total label, and the same
			// factor is used on both axes to keep the aspect ratio. For a 40-high label and an
			// 80-high digit image, mRate is 0.5. Later digits reuse that rate.
			if(mRate == 0) {
				mTotalScore[i].setScaleY(TSSCC2DUtil.getScaledHeight(total) / mTotalScore[i].getContentSize().height);
				mRate = mTotalScore[i].getScaleY();
				mTotalScore[i].setScaleX(mRate);
			} else {
				mTotalScore[i].setScaleY(mRate);
				mTotalScore[i].setScaleX(mRate);
			}
						
			// drawX is advanced before positioning, so each digit sits at the running sum of
			// scaled widths. A digit 1 adds an extra half width after it.
			drawX += mTotalScore[i].getContentSize().width * mRate;
			
			if(numList[i] == 1){
				drawX += mTotalScore[i].getContentSize().width * mRate / 2;
			}
			
			mTotalScore[i].setPosition(drawX, total_y);
			addChild(mTotalScore[i]);
		}
		
		// Runs updateTotalScore every 0.002 seconds for the rolling-digit effect.
		schedule("updateTotalScore", 0.002f);
		
		mBtnRanking = TSSCC2DUtil.getScaledSprite("ranking_bg.png");
		float btn_y = total_y - (TSSCC2DUtil.getScaledHeight(total) * 2.5f);
		// The ranking button is aligned to the background's left edge. The next button further
		// down is aligned to its right edge.
		float btn_x = (((gMain.winSize.width - TSSCC2DUtil.getScaledWidth(bg)) / 2)) + (TSSCC2DUtil.getScaledWidth(mBtnRanking) / 2);

		mBtnRanking.setPosition(btn_x, btn_y);
		addChild(mBtnRanking);

		mStrRanking = TSSCC2DUtil.getScaledSprite("ranking.png");
		float ranking_x = btn_x - (TSSCC2DUtil.getScaledWidth(mStrRanking) / 2);
		float ranking_y = btn_y - (TSSCC2DUtil.getScaledHeight(mStrRanking) / 4);
		mStrRanking.setPosition(ranking_x, ranking_y);
		addChild(mStrRanking);

		// Starts with the minus-glyph bitmap under the cache key "mRankingScore".
		mRankingScore = CCSprite.sprite(gMain.mScoreMinus, "mRankingScore");
		float rscoreX = ranking_x + (TSSCC2DUtil.getScaledWidth(mStrRanking) + mRankingScore.getContentSize().width) / 2 + gMain.mScoreMinus.getWidth();
		mRankingScore.setPosition(rscoreX, ranking_y);
		addChild(mRankingScore);

		mBtnNext = TSSCC2DUtil.getScaledSprite("next_btn_on.png");
		float ranking_next_x = gMain.winSize.width - (((gMain.winSize.width - TSSCC2DUtil.getScaledWidth(bg)) / 2)) - TSSCC2DUtil.getScaledWidth(mBtnNext) / 2;

		mBtnNext.setPosition(ranking_next_x, btn_y);
		addChild(mBtnNext);
		
		// The level-up layer is anchored right of and above the background's centre: 0.4 of its
		// width across and one fifth of its height up.
		if(isLevelup) {
			int level = mLevel;
			
			float base_x = bg.getPosition().x + (TSSCC2DUtil.getScaledWidth(bg) * 0.4f);
			float base_y = bg.getPosition().y + (TSSCC2DUtil.getScaledHeight(bg) / 5);
			
			CGPoint pos = CGPoint.ccp(base_x, base_y);
			
			addChild(new LevelUpLayer(this, level, pos));
		}
	}
	
	/**
	 * Zero means no scale has been chosen yet; setClearLayer sets it from the first digit.
	 */
	private float mRate = 0;
	
	public void updateTotalScore(float dt) {
		try{
			float drawX = mNumberX;
			
			// The 50 calls before this one each showed one random digit. This call stops the
			// schedule and draws the real total with the same layout rules as setClearLayer,
			// including the extra spacing after a 1.
			if(mCurrentCount == 50) {	
				unschedule("updateTotalScore");
				
				mCurrentCount = 0;
				int[] numList = TSUtil.getNumberOfDecimal(mTotal);

				for(int i = numList.length - 1; i >= 0; i--){
					mTotalScore[i].setTexture(CCTextureCache.sharedTextureCache().addImage("score_num_" + numList[i] + ".png"));
					mTotalScore[i].setScaleX(mRate);
					mTotalScore[i].setScaleY(mRate);
					
					drawX += mTotalScore[i].getContentSize().width * mRate;
					
					if(numList[i] == 1){
						drawX += mTotalScore[i].getContentSize().width * mRate / 2;
					}
					
					mTotalScore[i].setPosition(drawX, mNumberY);
				}
			} else {
				
				// Every position shows the same random digit in one frame, and no extra spacing is
				// added after a 1, so digit positions can differ from the final layout.
				Random rand = new Random();
				
				mCurrentCount++;
				int randNum = rand.nextInt(10);
				
				for(int i = mTotalScore.length - 1; i >= 0; i--){
					mTotalScore[i].setTexture(CCTextureCache.sharedTextureCache().addImage("score_num_" + randNum + ".png"));
					mTotalScore[i].setScaleX(mRate);
					mTotalScore[i].setScaleY(mRate);
					
					drawX += mTotalScore[i].getContentSize().width * mRate;
					
					mTotalScore[i].setPosition(drawX, mNumberY);
				}
			}
		} catch (Exception e) {
			if(GameManager.DEBUG) e.printStackTrace();
		}
	}
	
	/**
	 * Draws a number into a single bitmap and returns it as a cached texture. The bitmap is the
	 * optional minus glyph plus the summed digit widths wide, and the height of the zero-digit
	 * image tall. For -12 the minus is drawn vertically centred first, then the digits from the
	 * last entry of the digit list to the first, left to right.
	 */
	final CCTexture2D getNumber(int number, Bitmap[] numbers, String scoreKey) {
		boolean isMinus = false;
		if(number < 0) isMinus = true;
		
		number = Math.abs(number);

		int[] numList = TSUtil.getNumberOfDecimal(number);
		int numlist_size = numList.length;
		float bitmapWidth = 0f;
		if(isMinus) bitmapWidth += gMain.mScoreMinus.getWidth();
		
		for (int i = 0; i < numlist_size; i++) {
			bitmapWidth += numbers[numList[i]].getWidth();
		}
		Bitmap bmp = Bitmap.createBitmap((int) (bitmapWidth), numbers[0].getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		float drawX = 0;
		if(isMinus){
			canvas.drawBitmap(gMain.mScoreMinus, drawX, (bmp.getHeight() - gMain.mScoreMinus.getHeight()) / 2, null);
			drawX += gMain.mScoreMinus.getWidth();
		}
		for (int i = numlist_size - 1; i >= 0; i--) {
			canvas.drawBitmap(numbers[numList[i]], drawX, 0, null);
			drawX += numbers[numList[i]].getWidth();
		}

		// Only the key "mTotalScore", in any letter case, is rescaled to mTotalFontSize height
		// with its width scaled by the same factor, and gets the value appended to its cache key.
		if(scoreKey.equalsIgnoreCase("mTotalScore")){
			bmp = Bitmap.createScaledBitmap(bmp, (int)((mTotalFontSize / numbers[0].getHeight()) * bmp.getWidth()), (int)mTotalFontSize, true);
			scoreKey += number;
		}
		
		// The old texture under this key is removed first, so addImage builds the texture from
		// this bitmap instead of returning an earlier one stored under the same key.
		CCTextureCache.sharedTextureCache().removeTexture(scoreKey);
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(bmp, scoreKey);
		bmp.recycle();

		return texture;
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		boolean isHandle = false;
		
		try{
			CGPoint p = gMain.mCCDirector.convertToGL(CGPoint.ccp(
					event.getX(), event.getY()));
			
			// A press over a button swaps in its pressed image and consumes the event. A press
			// elsewhere falls through to the parent handler.
			if(mBtnRanking.getBoundingBox().contains(p.x, p.y)){
				mBtnRanking.setTexture(CCTextureCache.sharedTextureCache().addImage("ranking_bg.png"));
				isHandle = true;
			} else if(mBtnNext.getBoundingBox().contains(p.x, p.y)) {
				mBtnNext.setTexture(CCTextureCache.sharedTextureCache().addImage("next_btn_off.png"));
				isHandle = true;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		
		if(isHandle)
			return true;
		else
			return super.ccTouchesBegan(event);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		try{
			CGPoint p = gMain.mCCDirector.convertToGL(CGPoint.ccp(
					event.getX(), event.getY()));
			
			// Both buttons get their normal images back on every release, wherever the touch
			// lifts, so a press that slides off a button does not leave it looking pressed.
			mBtnRanking.setTexture(CCTextureCache.sharedTextureCache().addImage("ranking_bg.png"));
			mBtnNext.setTexture(CCTextureCache.sharedTextureCache().addImage("next_btn_on.png"));
			
			if(mBtnRanking.getBoundingBox().contains(p.x, p.y)){
				gMain.mSoundManager.playSound(3);
				
				Intent intent = new Intent(gMain.mContext, RankingList.class);
				gMain.mContext.startActivity(intent);
				
				return true;
			} else if(mBtnNext.getBoundingBox().contains(p.x, p.y)){
				gMain.mSoundManager.playSound(3);
				
				// Ends the main game with the used ids as text, the total, the time score and the
				// star count; a release that reaches this call consumes the event.
				gMain.onMainGameEnd(true, 
						gMain.mGameMain.usedIds.toString(), mTotal, mTime, mStarCnt);
				return true;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return super.ccTouchesEnded(event);
	}
}
