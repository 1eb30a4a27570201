/*
 * Runs one round of a word-ordering game: the current sentence is split on spaces, an empty slot
 * line is drawn for each word in a top area, and shuffled word buttons are laid out in a bottom
 * area. A touch on a button is checked against the next expected sentence position; a hit flies
 * the button into its slot, while a miss plays a sound, vibrates, shows a wrong-answer layer and,
 * when a commander is set, cuts time. changeSentence rebuilds everything for mCurrentWordIdx, and
 * the two hint methods either reveal the words for three seconds or place every word at once. All
 * touch and hint paths read mWordSptrites, which onExit sets to null.
 */
package com.ralnelia.game.ordering.dialogs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;
import android.view.MotionEvent;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.TSResourceManager;

import java.util.ArrayList;
import java.util.Collections;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

class NormalGameLayer extends GameLayer {
	
	/**
	 * Index the three textures setWord builds per word: 0 with normal background, 1 with selected
	 * background, 2 with no background; STATUS_READY and STATUS_CORRECT share the values 0 and 1
	 * and are tested in the same loop.
	 */
	public static final int NORMAL = 0;
	public static final int OVER = 1;
	public static final int NON_BG = 2;	
	
	private String mSentence = null;
	/**
	 * One item per word; after initWord shuffles it, list order is the on-screen button order
	 * while each item's index field keeps its position in the sentence.
	 */
	private ArrayList<NormalWordItem> mWordSptrites = null;
					
	public static final int STATUS_READY = 0;
	public static final int STATUS_CORRECT = 1;
	
	private Paint mTextPaint;
	private NinePatchDrawable mWordBgDrawable;
	private NinePatchDrawable mWordBgOverDrawable;
	private NinePatchDrawable mWordLineDrawable;
	private CGRect mTopAreaRect;
	private CGRect mBottomAreaRect;
	
	private SpeakerLayer mSpeakerLayer;
	
	
	public NormalGameLayer(GMain gMain, GameCommander gc) {
		super(gMain);
		this.mGameCommander = gc;
		
		/* touch 받을 수있도록 활성화 */
		setIsTouchEnabled(true);
		
		mWordBgDrawable = (NinePatchDrawable)gMain.mContext.getResources().getDrawable(TSResourceManager.r(gMain.mContext, "drawable", "game_text_box"));
		mWordBgOverDrawable = (NinePatchDrawable)gMain.mContext.getResources().getDrawable(TSResourceManager.r(gMain.mContext, "drawable", "game_text_box_selected"));
		mWordLineDrawable = (NinePatchDrawable)gMain.mContext.getResources().getDrawable(TSResourceManager.r(gMain.mContext, "drawable", "game_text_line"));
		mTextPaint = new Paint();
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(GameManager.mScreenHeight * 0.06f);
		mTextPaint.setAntiAlias(true);
		
		CCSprite top = TSSCC2DUtil.getScaledSprite("sentence_timer_bg.png");
		float x = (gMain.winSize.width - TSSCC2DUtil.getScaledWidth(top)) / 2;
		float y = gMain.winSize.height - (TSSCC2DUtil.getScaledHeight(top) * 1.5f);
		CCSprite exit = TSSCC2DUtil.getScaledSprite("stop_btn_on.png");
		// Top area is centred on the timer background, as wide as that background minus the exit
		// button, shifted down by y/6 and y/3 tall.
		mTopAreaRect = CGRect.make (x, y - (y/6f), TSSCC2DUtil.getScaledWidth(top)-TSSCC2DUtil.getScaledWidth(exit), y/3f);
		// The bottom area starts 1.3 top-area heights below the top area, and its height equals
		// its own origin y; e.g. top minY 500 and height 200 give origin 240, height 240, maxY
		// 480.
		mBottomAreaRect = CGRect.make (x, CGRect.minY(mTopAreaRect) - (CGRect.height(mTopAreaRect) * 1.3f), TSSCC2DUtil.getScaledWidth(top)-TSSCC2DUtil.getScaledWidth(exit), CGRect.minY(mTopAreaRect) - (CGRect.height(mTopAreaRect) * 1.3f));

		// Needs the drawables, paint and both area rects set above, since initWord measures and
		// draws with them.
		changeSentence();
		
	}
	
	/**
	 * The event 'onExit' is called when our node is removed from it's parent.
	 */
	@Override
	public void onExit() {
		if (mWordSptrites != null) mWordSptrites.clear();
		this.mWordSptrites = null;
		this.mTextPaint = null;
		this.mWordBgDrawable = null;
		this.mWordBgOverDrawable = null;
		this.mWordLineDrawable = null;
		this.mTopAreaRect = null;
		this.mBottomAreaRect = null;
		
		// Clears the hint flag so the next layer does not start with a hint marked as showing.
		gMain.mGameMain.hintShown = false;
		
		this.removeAllChildren(true);
		
		// The pause layer is a child of the scene, not of this layer, so removeAllChildren above
		// does not remove it.
		if (gMain.mGamePauseLayer != null) {
			gMain.mGameMain.scene.removeChild(gMain.mGamePauseLayer, true);
		}
		
		// onExit must be called at the end
		super.onExit();
	}
		
	@Override
	public void setTouchLock() {
		setIsTouchEnabled(false);
	}

	@Override
	public void setTouchRelease() {
		setIsTouchEnabled(true);
	}
	
	/**
	 * Sentence position of the next word the player must touch, which is also the number of words
	 * placed so far.
	 */
	private int mCurrentOrder = 0;
	/**
	 * Accepts the item at list position idx when its index is the expected one; otherwise it finds
	 * the item holding the expected index and, if both words match ignoring case, swaps their
	 * index and target position. E.g. in "the cat saw the dog" with 0 expected, touching the
	 * second "the" (index 3) gives it index 0 and the first slot, so repeated words can be placed
	 * in any order.
	 */
	private boolean isCorrect(int idx) {
		boolean c = false;
		
		if (mWordSptrites.get(idx).index == mCurrentOrder) {
			c = true;
			mCurrentOrder++;
		} else {
			int befIdx = 0;
			int k = mWordSptrites.size();
			for (int i=0; i<k; i++) {
				if (mWordSptrites.get(i).index == mCurrentOrder) {
					befIdx = i;
					break;
				}
			}
			if(mWordSptrites.get(idx).title.equalsIgnoreCase(mWordSptrites.get(befIdx).title) ) {
				int index = mWordSptrites.get(idx).index;
				CGPoint position = mWordSptrites.get(idx).position;
				mWordSptrites.get(idx).index = mWordSptrites.get(befIdx).index;
				mWordSptrites.get(idx).position = mWordSptrites.get(befIdx).position;
				mWordSptrites.get(befIdx).index = index;
				mWordSptrites.get(befIdx).position = position;
				c=true;
				mCurrentOrder++;
			} else {
				c=false;
			}
		}
		
		return c;
	}
	
	/**
	 * Adds the running combo to the total, counts the miss and resets the combo to -1.
	 */
	private void showXLayer() {
		// X 레이어 표시
		gMain.mSoundManager.playSound(4);
		gMain.mSoundManager.playVibration(500);
		
		mTotalComboCnt += mComboCnt;
		mWrongCnt++;
		
		mComboCnt = -1;
		if (mComboCnt < -1) {
			mComboCnt = -1;
		}

		// Added with tag 0 so hideXLayer can remove it by that tag.
		this.addChild(new WrongAnswerLayer(gMain), 0, 0);
		// hideXLayer unschedules itself, so it runs once, one second later.
		schedule("hideXLayer", 1);
	}
	
	/**
	 * wrong answer layer 를 삭제한다.
	 * @param dt
	 */
	public void hideXLayer(float dt) {
		try {
			unschedule("hideXLayer");
			this.removeChildByTag(0, true);
		} catch(Exception e) {
			if (GameManager.DEBUG) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Over 0.5 s the button moves to its slot, spins four full turns and scales to slot width over
	 * button width, capped at 1 so it never grows; e.g. slot 80 and button 120 give 0.667. Texture
	 * state 2 shows the background-free texture.
	 */
	private void runAction(int i) {
		NormalWordItem item = mWordSptrites.get(i);
		
		CCRotateBy r = CCRotateBy.action(0.5f, 360 * 4);
		CCMoveTo m = CCMoveTo.action (0.5f, item.position);
		float f = CGRect.width(item.overlaySprite.getBoundingBox()) / CGRect.width(item.sprite.getBoundingBox()) ;
		if (f > 1) f = 1;
		CCScaleTo s = CCScaleTo.action(0.5f, f);
		CCSpawn spawn = CCSpawn.actions (m,r,s);
		item.sprite.runAction(spawn);
		item.setTextureState(2);
	}
	
	private void initWord() {
		if (mSentence == null) {
			return;
		}
		
		mCurrentOrder = 0;
		// Only the first " , " is joined to the word before it, so that comma does not become a
		// separate word.
		mSentence = mSentence.replaceFirst(" , ", ", ");
		String[] arr = mSentence.trim().split(" ");

		mWordSptrites = new ArrayList<NormalWordItem>();

		for (int i=0; i<arr.length; i++) {
			// Each item is created with its sentence position i before any shuffling.
			mWordSptrites.add(new NormalWordItem(gMain, i));
		}
		
		float firstY = 0f;
		float firstX = 0f;
		float maxWidth = 0f;
		// Margin is a tenth of the top-area height and text size is half that height less 1.5
		// margins; e.g. height 200 gives margin 20 and text 70.
		float margin = CGRect.height(mTopAreaRect)/10;
		float text = (CGRect.height(mTopAreaRect) / 2f) - ( margin * 1.5f);
		mTextPaint.setTextSize (text);
		NormalWordItem item = null;
		
		boolean flag = false;
		// Four or fewer words fit in one row of slots; more are split over two rows.
		if (arr.length <= 4) flag = true;
		
		maxWidth = getMaxWidth(mTopAreaRect, mWordLineDrawable.getIntrinsicWidth(), arr);
		
		float linePadding = CGRect.width(mTopAreaRect)/30;
		if (flag) {
			// Shares the width equally with linePadding at both edges and between slots; e.g.
			// width 600, 4 words, padding 20 gives (600-100)/4 = 125 per slot, first centre at
			// 82.5.
			maxWidth = (CGRect.width(mTopAreaRect) - (linePadding * (arr.length+1))) / arr.length;
			firstX = linePadding + (maxWidth /2);		
			firstY = CGRect.midY(mTopAreaRect);
		} else {
			// The first row holds arr.length/2 words rounded down and the second the rest; 7 words
			// give 3 then 4.
			maxWidth = (CGRect.width(mTopAreaRect) - (linePadding * ((arr.length/2)+1))) / (arr.length/2);
			firstX = linePadding + (maxWidth /2);
			firstY = CGRect.maxY(mTopAreaRect) - (CGRect.height(mTopAreaRect)/2);
		}
		
		
		NormalWordItem cs;
		for (int i=0; i<arr.length; i++) {
			item = mWordSptrites.get(i);
			item.setOverlaySprite(getLine(maxWidth, arr[i], i));
			item.overlaySprite.setPosition(firstX, firstY);
			// A button's target is its slot raised by the line drawable's intrinsic height.
			item.setPosition(CGPoint.ccp(item.overlaySprite.getPosition().x, item.overlaySprite.getPosition().y + mWordLineDrawable.getIntrinsicHeight()));
			this.addChild(item.overlaySprite);
			firstX += (maxWidth + linePadding);
			if (!flag) {
				 // 다섯 단어 이상의 경우에 줄바꿈.
				if ( i == ((arr.length/2) -1) ) {
					// After the last word of the first row, x restarts, y drops half the area
					// height plus margin, and slot width is recomputed for the words left.
					firstX = linePadding;
					firstY = firstY - CGRect.height(mTopAreaRect)/2 - margin;
					maxWidth = (CGRect.width(mTopAreaRect) - (linePadding * (((arr.length-(i+1))+1)))) / ((arr.length-(i+1)));
					firstX += maxWidth/2 ;
				}
			}
		}
		
		maxWidth = linePadding;
		// From here list order is display order, which is why the loops below read arr[cs.index]
		// rather than arr[i].
		Collections.shuffle(mWordSptrites);
		
		// The old slot padding, a thirtieth of top-area width, becomes the gap between buttons.
		float randPaddingX = maxWidth;
		linePadding = CGRect.height(mBottomAreaRect)/10;
		// Each button is wider than its text by 1.5 times the text size.
		maxWidth = text * 1.5f;
		float randFirstY = CGRect.maxY(mBottomAreaRect) - (CGRect.height(mBottomAreaRect)/2);
		float randTotalWidth = 0f;		
		float randMaxWidth = 0f;
		
		// 줄 수가 3줄 이하가 되도록 계산.
		int lineCnt = precalculateLine(randPaddingX, linePadding, item, arr, text, maxWidth);
		// Each pass shrinks the gap, text size and extra width by 1 until the buttons fit in at
		// most three rows.
		while (lineCnt > 3) {
			randPaddingX -= 1f;
			text -= 1f;
			mTextPaint.setTextSize(text);
			maxWidth -= 1f;
			lineCnt = precalculateLine(randPaddingX, linePadding, item, arr, text, maxWidth);
		}
		
		randMaxWidth = CGRect.width(mBottomAreaRect) - (randPaddingX * 2f);
		float randFirstX = randPaddingX;
		randTotalWidth = 0;
		for (int i=0; i<arr.length; i++) {
			cs = mWordSptrites.get(i);			
			float width = maxWidth + mTextPaint.measureText(arr[cs.index]);
			setWord(i, arr[cs.index], width);
			// When the next button would pass the usable width, it starts a new row half the
			// bottom-area height plus linePadding lower, and the row total restarts with its width
			// and gap.
			if ( (randTotalWidth + width) > randMaxWidth) {
				randTotalWidth = width + randPaddingX;
				randFirstY = randFirstY - (CGRect.height(mBottomAreaRect)/2) - linePadding;
				randFirstX = randPaddingX;
				randFirstX += (width /2) ;
			} else {
				randFirstX += (width /2) ;
				randTotalWidth += (width + randPaddingX) ;
			}
			cs.sprite.setPosition(randFirstX, randFirstY);
			randFirstX += ((width /2) + randPaddingX);
			this.addChild(cs.sprite);
		}
	}
	
	/**
	 * Counts button rows with the same wrap rule as the last loop of initWord without rendering
	 * anything; the two must stay in step or the three-row limit will not match the real layout.
	 */
	private int precalculateLine(float randPaddingX, float linePadding, NormalWordItem ci, String[] arr, float text, float maxWidth) {
		float randFirstX = randPaddingX;
		float randFirstY = CGRect.maxY(mBottomAreaRect) - (CGRect.height(mBottomAreaRect)/2);
		int lineCnt = 1;
		
		float randMaxWidth = CGRect.width(mBottomAreaRect) - (randPaddingX * 2f);
		float randTotalWidth = 0;
		for (int i=0; i<arr.length; i++) {
			ci	= mWordSptrites.get(i);			
			float width = maxWidth + mTextPaint.measureText(arr[ci.index]);
			if ( (randTotalWidth + width) > randMaxWidth) {
				randTotalWidth = width + randPaddingX;
				randFirstY = randFirstY - (CGRect.height(mBottomAreaRect)/2) - linePadding;
				randFirstX = randPaddingX;
				lineCnt++;
				randFirstX += (width /2) ;
				
			} else {
				randFirstX += (width /2) ;
				randTotalWidth += (width + randPaddingX) ;
			}
			randFirstX += ((width /2) + randPaddingX);
		}
		return lineCnt;
	}
	
	/**
	 * With four or fewer words it divides width, less half the line width per word, by the word
	 * count; otherwise by ceil(n/2) columns, e.g. 5 words give 3.
	 */
	private float getMaxWidth(CGRect rect, float w, String[] arr) {
		float maxWidth = 0f;
		boolean flag = false;
		if (arr.length <= 4) flag = true;
		if (flag) {
			maxWidth = (CGRect.width(rect) - ( (w/2) * arr.length) ) / arr.length;
		} else {
			int line = arr.length / 2;
			if ((line * 2) < arr.length) line ++;
			maxWidth = (CGRect.width(rect) - ( (w/2) * line) ) / line;
		}
		return maxWidth;
	}
	
	public void showHintAuto() {
		// Pausing sound 5 first lets the hint sound restart if already playing.
		gMain.mSoundManager.pauseSound(5);
		for (int i=0, k=mWordSptrites.size(); i<k; i++) {
			// Marking every item placed (state 1) makes ccTouchesBegan skip them all.
			mWordSptrites.get(i).state = 1;
			runAction(i);
		}

		addChild(new HintStar(gMain.winSize.width/2, gMain.winSize.height/2));
		gMain.mSoundManager.playSound(5);
		checkStageClear(0.6f);
	}
	
	/**
	 * 힌트 보기 기능.
	 */
	public void showHintNum() {
		gMain.mSoundManager.pauseSound(5);
		for (int i=0, k=mWordSptrites.size(); i<k; i++) {
			// hideHintNum reverses this after three seconds via hideFrom on each item.
			mWordSptrites.get(i).showOn(this);
		}

		addChild(new HintStar(gMain.winSize.width/2, gMain.winSize.height/2));
		gMain.mSoundManager.playSound(5);
		
		schedule("hideHintNum", 3);		
	}
		
	public void hideHintNum(float dt) {
		try {
			unschedule("hideHintNum");
			for (int i=0, size=mWordSptrites.size(); i<size; i++) {
				mWordSptrites.get(i).hideFrom(this);
			}
			
			// Clearing the flag lets another hint be requested.
			gMain.mGameMain.hintShown = false;
		} catch (Exception e) {			
			if (GameManager.DEBUG) {
				e.printStackTrace();
			}
		}
	}
	
	private CCSprite getLine(float width, String name, int idx) {
		// The bitmap is at least the line drawable's intrinsic width so the nine-patch is never
		// drawn narrower than its source.
		Bitmap b = Bitmap.createBitmap((int)((width < mWordLineDrawable.getIntrinsicWidth())? mWordLineDrawable.getIntrinsicWidth() : width), 
														mWordLineDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas localCanvas = new Canvas(b);
		mWordLineDrawable.setBounds(0, 0, b.getWidth(), b.getHeight());
		mWordLineDrawable.draw(localCanvas);	
		
		// The key includes word and index so repeated words get separate line textures; any old
		// texture under the key is dropped first so the new bitmap replaces it.
		CCTextureCache.sharedTextureCache().removeTexture("line_"+name+"_"+idx);
		return CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(b, "line_"+name+"_"+idx));
	}
	
	
	private void setWord(int idx, String word, float width) {
		try {
			// Each texture is twice the text size tall and as wide as the button width passed in.
			float height = mTextPaint.getTextSize() * 2f;
				
			NormalWordItem wordItem = mWordSptrites.get(idx);
			
			for(int i=0; i<3; i++) {					
				Canvas localCanvas = null;
				Bitmap localBitmap = null;
				if( i==STATUS_READY || i==STATUS_CORRECT ) { 
					localBitmap = Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888); 
					localCanvas = new Canvas(localBitmap); 
				} else {
					localBitmap = Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888); 
					localCanvas = new Canvas(localBitmap); 
				}			
				// NON_BG gets no background and stays transparent apart from its text.
				if(i==NORMAL) { mWordBgDrawable.setBounds(0, 0, localBitmap.getWidth(), localBitmap.getHeight()); mWordBgDrawable.draw(localCanvas); }
				else if(i==OVER) { mWordBgOverDrawable.setBounds(0, 0, localBitmap.getWidth(), localBitmap.getHeight()); mWordBgOverDrawable.draw(localCanvas); }
				           
				float textSize = mTextPaint.getTextSize(); 
				// NORMAL and OVER draw the word from gMain.getGameWord in white; NON_BG draws the
				// raw word in black.
				if( i==NORMAL || i==STATUS_CORRECT ) { 
		            	String wordLang = gMain.getGameWord(word);
		            	mTextPaint.setColor(Color.WHITE); 
		            	float tempTextSize = textSize; 
		            	// Shrinks the shared paint by 0.5 until the text is narrower than width
		            	// minus the starting text size, leaving about half that size on each side.
		            	while( !(mTextPaint.measureText(wordLang) < (width - textSize))) { 
		            		tempTextSize = tempTextSize - 0.5f; mTextPaint.setTextSize(tempTextSize); 
		            	}
		            	localCanvas.drawText(wordLang, (width-mTextPaint.measureText(wordLang))/2, (height - mTextPaint.getTextSize())/2 - ((mTextPaint.ascent()+mTextPaint.descent())/2) +(mTextPaint.getTextSize()/2), mTextPaint);
		        } else {
			        mTextPaint.setColor(Color.BLACK);		        	
			        width = CGRect.width(wordItem.overlaySprite.getBoundingBox());
			        float tempTextSize = textSize; 
	            	while( !(mTextPaint.measureText(word) < (localBitmap.getWidth() - textSize))) { 
	            		tempTextSize = tempTextSize - 0.5f; mTextPaint.setTextSize(tempTextSize); 
	            	}
	            	
	            	localCanvas.drawText(word, (localBitmap.getWidth()-mTextPaint.measureText(word))/2, (textSize), mTextPaint);
		        }            
		        // The loops above change the shared paint's size, so it is restored for the next
		        // texture and word.
		        mTextPaint.setTextSize(textSize);
		        
			  if(i==NORMAL) { 
				  CCTextureCache.sharedTextureCache().removeTexture(word); wordItem.setNormalTexture(CCTextureCache.sharedTextureCache().addImage(localBitmap, word)); 
			  } else if(i==OVER) { 
				  CCTextureCache.sharedTextureCache().removeTexture(word+"_over"); wordItem.setSelectedTexture(CCTextureCache.sharedTextureCache().addImage(localBitmap, word+"_over")); 
			  } else {
				  CCTextureCache.sharedTextureCache().removeTexture(word+"_non"); wordItem.setDisabledTexture(CCTextureCache.sharedTextureCache().addImage(localBitmap, word+"_non")); 
			  }
			  localBitmap.recycle(); localBitmap = null; 
			}    
			// The title is what isCorrect compares for repeated words; state 0 marks the word as
			// not yet placed.
			wordItem.setTitleAndState(word, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* 스피커 관련 로직 */
	public void showSpeaker() {
		mSpeakerLayer = new SpeakerLayer(this);
		addChild(mSpeakerLayer);
		
		// 소리가 완전히 재생되면 종료되도록 설정.
		if (mGameCommander != null) {
			// The commander plays the sentence audio and StopSpeakerCallback ends the speaker;
			// without a commander, stopSpeaker runs after three seconds.
			mGameCommander.soundPlay(gMain.mNormalGameLayer.mCurrentWordIdx, 0, new StopSpeakerCallback(this));
		} else {
			// scheduler 로 대체함.
			schedule("stopSpeaker", 3f);
		}
	}
	
	public void hideSpeaker() {
		if (mSpeakerLayer != null) {
			mSpeakerLayer.removeSelf();
		}
	}
	
	/**
	 * speaker 처리 완료 콜백 메소드.
	 * @param dt
	 */
	public void stopSpeaker(float dt) {
		try {
			unschedule("stopSpeaker");
			hideSpeaker();
			gMain.mGameMain.hintShown = false;
			// Resumes the timer; with no commander the exception is caught after the speaker is
			// hidden and the flag cleared.
			mGameCommander.setCommander(GameCommander.COMMAND_RESUME_TIME);
		} catch(Exception e) {
			if (GameManager.DEBUG) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		try {
			int size = mWordSptrites.size();
			// Touch coordinates are converted to GL space so they can be tested against sprite
			// bounding boxes.
			CGPoint location = gMain.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
			for (int i=0; i<size; i++) {
				NormalWordItem ci = mWordSptrites.get(i);
				if (ci.state == 1) continue;
				
				if (ci.sprite.getBoundingBox().contains(location.x, location.y)) {
					ci.setTextureState(1);
					// Any touched button shows its selected texture and btnWordHide restores
					// unplaced buttons after 0.5 s.
					schedule("btnWordHide", 0.5f);
					// Hit!
					if (isCorrect(i)) {
						gMain.mSoundManager.playSound(6);
						
						ci.hideFrom(this);
						ci.state = 1;
						runAction(i);
						
						// mCurrentOrder equals the word count only once every word has been placed
						// in order.
						if (size == mCurrentOrder) {
							checkStageClear(0.6f);
						}							
						
					} else {
						// Records the current sentence's id for a miss before time is reduced.
						gMain.mGameMain.recordId(gMain.mGameMain.sentences.get(gMain.mNormalGameLayer.mCurrentWordIdx).getId());
						if (mGameCommander != null) {
							mGameCommander.setCommander(GameCommander.COMMAND_DECREASE_TIME);
						}
						
						showXLayer();
					}
					
					// Returning true consumes the touch; touches on no active button fall through
					// to the superclass.
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.ccTouchesBegan(event);
	}
	
	public void btnWordHide(float dt) {
		try {
			unschedule("btnWordHide");

			int size = mWordSptrites.size();			
			NormalWordItem ci;
			for (int i=0; i<size; i++) {
				ci = mWordSptrites.get(i);
				if (ci.state != 1) {
					// Placed buttons keep their background-free texture; only unplaced ones go
					// back to normal.
					ci.setTextureState(0);
				}
			}
		} catch (Exception e) {			
			if (GameManager.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 현재 보여줄 문장을 설정하고, 단어 스프라이트를 초기화한다. 
	 */
	@Override
	public void changeSentence() {
		mSentence = gMain.mGameMain.sentences.get(mCurrentWordIdx).getTargetText();
		
		if (mWordSptrites != null)		
			mWordSptrites.clear();
		
		// Removes slots, buttons and any overlay layers of the previous sentence before initWord
		// adds new ones.
		this.removeAllChildren(true);
		initWord();	
	}

}
