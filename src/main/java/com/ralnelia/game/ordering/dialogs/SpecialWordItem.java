/*
 * Displays one word of a word-ordering round as a sheep carrying a word box across the screen,
 * with a blinking line and a question mark marking the slot where the word belongs. The outer
 * layer owns the status (READY, MOVE, FEED, CORRECT, X) and drives the sheep through cocos2d
 * actions. The nested sheep layer reads and writes that same status from its touch handler and its
 * checkPosition timer, and reports taps and misses to the TouchListener. The drawables and the
 * text paint must exist before setupSheep runs, because the word box bitmap is rendered from them.
 * A correctly placed word is rebuilt as a smaller sheep parked above its line.
 */
package com.ralnelia.game.ordering.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.view.MotionEvent;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.TSBitmapFactory;
import com.ralnelia.game.ordering.util.TSResourceManager;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCJumpTo;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class SpecialWordItem extends CCLayer
{
    /**
     * These status values are shared by the item and its sheep; setStatus and setStatusChange make
     * no change once the status is CORRECT.
     */
    public static final int STATUS_READY	= 0;
	public static final int STATUS_MOVE     = 1;
	public static final int STATUS_FEED     = 2;
	public static final int STATUS_CORRECT  = 3;
	public static final int STATUS_X        = 4;
	public static final int STATUS_GO_HOME  = 5;
	
	private boolean isCorrectWord 		= false;
	public int mStatus;
	/**
	 * This is the word's position in the correct order, and it is passed back to the listener with
	 * every tap and every miss.
	 */
	int mCorrectOrder;

	TouchListener mSpecialWordListener;
	private CGPoint mStartPos;
	private CGPoint mCorrectPos;
	private float mLineWidth;

	private float mStartDelay 			= 0.0f;
	/**
	 * These set the seconds the sheep pauses at its origin after a run and the seconds one run
	 * across the screen takes; sheepRunAction uses both.
	 */
	public float SHEEP_SLEEP_PERIOD 	= 2.5f;
	public float SHEEP_JUMP_PERIOD 		= 7.5f;
	
	public String mStrWord;
	private SpecialWordSheep mSheep;
	private CCSprite mWordBox;
	private CCSprite mLine;
	private CCSprite mQuestion;
	
	private NinePatchDrawable mLargeWordBox;
	private NinePatchDrawable mLittleWordBox;
	private NinePatchDrawable mWordWordLine;
	private Paint mTextPaint;
	
	private CCAnimation animation;
	
	CCDirector mDirector;
	CGSize winSize;

	/**
	 * These hold the run target just past the right screen edge and the resting point the sheep
	 * returns to; setupSheep fixes both from the initial position.
	 */
	private CGPoint mDestPoint;
	private CGPoint mOirginPoint;
	
	public SpecialWordItem(Context context, TouchListener specialWordListener, boolean isCorrectWord, String _strWord, int status, CGPoint startPos, CGPoint correctPos, float lineWidth)
	{
		mDirector = CCDirector.sharedDirector();
		winSize = mDirector.displaySize();

		this.isCorrectWord = isCorrectWord;
		mSpecialWordListener = specialWordListener;
		mStrWord = _strWord;
		mStatus = status;
		mStartPos = startPos;
		mCorrectPos = correctPos;
		mLineWidth = lineWidth;

		// These nine-patches are stretched onto bitmaps later: the large and mini backgrounds for
		// the word box, and the line that marks the answer slot.
		mLargeWordBox = (NinePatchDrawable)(context.getResources().getDrawable(TSResourceManager.r(context, "drawable", "special_sheep_word_bg")));
		mLittleWordBox = (NinePatchDrawable)(context.getResources().getDrawable(TSResourceManager.r(context, "drawable", "special_sheep_mini_word_bg")));
		mWordWordLine = (NinePatchDrawable)(context.getResources().getDrawable(TSResourceManager.r(context, "drawable", "special_text_line")));
		mTextPaint = new Paint();
		mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setAntiAlias(true);
		
		setupSheep();
	}

	@Override
    public void onExit()
    {
		// Drops references and cleans up each child sprite before the superclass exit, so the item
		// cannot be used afterwards.
		mDirector = null;
		winSize = null;

		mStartPos = null;
		mCorrectPos = null;

		if(mSheep != null)
		{
			mSheep.cleanup();
		}
		mSheep = null;

		if(mWordBox != null)
		{
			mWordBox.cleanup();
		}
		mWordBox = null;

		if(mLine != null)
		{
			mLine.cleanup();
		}
		mLine = null;

		if(mQuestion != null)
		{
			mQuestion.cleanup();
		}
		mQuestion = null;

		animation = null;

		mLargeWordBox = null;
		mLittleWordBox = null;
		mWordWordLine = null;
		mTextPaint = null;

		mDestPoint = null;
		mOirginPoint = null;
		mSpecialWordListener = null;

		super.onExit();
    }

	/**
	 * Turns off touches for the item and its sheep and snaps the sheep back to its origin in
	 * READY; setTouchRelease turns both back on and does the same reset.
	 */
	public void setTouchLock()
	{
		setIsTouchEnabled(false);
		mSheep.setIsTouchEnabled(false);
		setStatus(STATUS_READY, 0.f);
	}

	public void setTouchRelease()
	{
		setIsTouchEnabled(true);
		mSheep.setIsTouchEnabled(true);
		setStatus(STATUS_READY, mStartDelay);
	}

	public void setWordIdx(int idx)
	{
		mCorrectOrder = idx;
	}

	/**
	 * Marks the word wrong with an X unless it is already placed correctly; any other requested
	 * status is ignored here.
	 */
	public void setStatusChange(int status, int order)
	{
		if(mStatus != STATUS_CORRECT && status == STATUS_X)
		{
			mStatus = STATUS_X;
			mSheep.setShowX();
		}
	}

	public void setStatus(int _status, float delay)
	{
		// An X is cleared first, and setHideX also sets the status to READY, so the checks below
		// see READY rather than X.
		if(mStatus == STATUS_X)
		{
			mSheep.setHideX();
		}

		if(mStatus != STATUS_CORRECT)
		{
			// READY stops running actions, jumps the sheep to its origin in zero time, and
			// restarts the blinking of the line.
			if(_status == STATUS_READY)
			{
				mStatus = STATUS_READY;
				cleanup();

				CCJumpTo jumpDst1 = CCJumpTo.action(0, mOirginPoint,  0, 0);
				mSheep.runAction(jumpDst1);

				runLine();
			}
			else if(_status == STATUS_FEED)
			{
				mStatus = STATUS_FEED;
				
				// FEED sends the sheep off the nearer screen edge, two widths beyond it, over one
				// second, then snaps it back to the origin. On an 800-wide screen, a sheep at x
				// 300 gives -100 and leaves to the left; a sheep at x 500 leaves to the right.
				float calc = mSheep.getPosition().x - winSize.width / 2.0f;

				CCJumpTo jumpDst2 = CCJumpTo.action(1.0f, CGPoint.ccp(calc < 0.0f ? -2.0f * mSheep.getContentSize().width : winSize.width + 2.0f * mSheep.getContentSize().width, mSheep.getPosition().y), 0, 0);
				CCJumpTo jumpDst3 = CCJumpTo.action(0, mOirginPoint,  0, 0);

				cleanup();
				mSheep.runAction(CCSequence.actions(jumpDst2, jumpDst3));
			}

			// GO_HOME turns the word into a placed answer. The position check stops, and the
			// status becomes CORRECT before the sheep is rebuilt, so getWordBox draws the mini box
			// with the full word and setPosition puts the word to the right. The new sheep then
			// jumps from where the old one stood to sit above the centre of the line.
			if(_status == STATUS_GO_HOME)
			{
				mSheep.unschedule("checkPosition");
				cleanup();

				CGPoint sheepPos = mSheep.getPosition();

				mStatus = STATUS_CORRECT;
				getWordSheep(mStatus);
				mSheep.setPosition(sheepPos.x, sheepPos.y);
				addChild(mSheep);

				CCJumpTo jumpDst2 = CCJumpTo.action(1.0f, CGPoint.make(mCorrectPos.x + mLineWidth/2.0f, mCorrectPos.y + mSheep.getHeight()/2.0f), 0, 0);
				mSheep.runAction(jumpDst2);

				// The line stops blinking and fades in to stay visible, and the question mark is
				// removed from the layer.
				mLine.cleanup();
				mLine.runAction(CCFadeIn.action(0.5f));

				if(mQuestion != null)
				{
					mQuestion.cleanup();
					mQuestion.removeSelf();
				}
			}
		}
	}

	/**
	 * Starts one run. The legs animate forever while the sheep moves in a straight line (jump
	 * height and count are zero) to the right edge over SHEEP_JUMP_PERIOD. It then snaps back to
	 * its origin, where a zero-height jump to the same point acts as a SHEEP_SLEEP_PERIOD pause.
	 * This relies on the animation from setupSheep, which exists only for an item created in
	 * READY.
	 */
	public void sheepRunAction()
	{
		mStatus = STATUS_MOVE;
		mSheep.schedule("checkPosition", mMoveCheckPeriod);
		mSheep.runLegAnimation(CCRepeatForever.action(CCAnimate.action(animation, true)));

		CCJumpTo jumpDst1 = CCJumpTo.action(SHEEP_JUMP_PERIOD, mDestPoint,  0, 0);

		CCMoveTo jumpDst2 = CCMoveTo.action(0.0f, mOirginPoint);

		CCJumpTo jumpDst3 = CCJumpTo.action(SHEEP_SLEEP_PERIOD, mOirginPoint,  0, 0);
		mSheep.runAction(CCSequence.actions(jumpDst1, jumpDst2, jumpDst3));
	}

	private final float mMoveCheckPeriod = 0.01f;

	/**
	 * Builds the sheep for the initial status and fixes the run points. In READY the sheep starts
	 * half its scaled width left of startPos and gets five walking frames, sheep_0.png to
	 * sheep_4.png, each cropped to the sheep's content size and shown for 0.2 seconds. In any
	 * other status it sits above the centre of the answer line.
	 */
	private void setupSheep()
	{
		ArrayList<CCSpriteFrame> sheepFrames = null;
		getWordSheep(mStatus);

		if(mStatus == STATUS_READY)
		{
			sheepFrames = new ArrayList<CCSpriteFrame>();

			CCSpriteFrame[] animFrames = new CCSpriteFrame[5];

			for(int i = 0; i < animFrames.length; i++)
			{
				animFrames[i] = CCSpriteFrame.frame(CCTextureCache.sharedTextureCache().addImage("sheep_"+i+".png"), CGRect.make(0, 0, mSheep.getContentSize().width, mSheep.getContentSize().height), CGPoint.ccp(0, 0));
				sheepFrames.add(animFrames[i]);
			}

			mSheep.setPosition((float)(mStartPos.x - mSheep.getContentSize().width * TSBitmapFactory.width_rate / 2.0), mStartPos.y);
		}
		else
		{
			mSheep.setPosition(mCorrectPos.x + mLineWidth/2.0f, mCorrectPos.y + mSheep.getHeight()/2.0f);
		}

		// The run target is half a scaled sheep width past the right screen edge, at the sheep's
		// own height; for example, screen width 800 and scaled width 100 give x 850.
		mDestPoint = CGPoint.ccp((float)(winSize.width + mSheep.getContentSize().width * TSBitmapFactory.width_rate / 2.0), mSheep.getPosition().y);
		mOirginPoint = CGPoint.ccp(mSheep.getPosition().x, mSheep.getPosition().y);

		mLine = getLine();
		mLine.setPosition(mCorrectPos.x + mLineWidth/2.0f, mCorrectPos.y);
		addChild(mLine);

		if(mStatus == STATUS_READY)
		{
			mQuestion = TSSCC2DUtil.getScaledSprite("question_mark.png");
			mQuestion.setPosition(mCorrectPos.x + mLineWidth/2.0f, mCorrectPos.y + TSSCC2DUtil.getScaledHeight(mQuestion));
			addChild(mQuestion);

			runLine();
		}
		
		addChild(mSheep);
		
		if(mStatus == STATUS_READY)
		{
			animation = CCAnimation.animation("sheep", 0.2f, sheepFrames);
		}
	}

	/**
	 * Blinks the line, and the question mark if present, by fading each in and out over half a
	 * second, forever.
	 */
	public void runLine()
	{
		CCRepeatForever repeat = CCRepeatForever.action(CCSequence.actions(CCFadeIn.action(0.5f), CCFadeOut.action(0.5f)));
		mLine.runAction(repeat);

		if(mQuestion != null)
		{
			CCRepeatForever repeatQuestion = CCRepeatForever.action(CCSequence.actions(CCFadeIn.action(0.5f), CCFadeOut.action(0.5f)));
			mQuestion.runAction(repeatQuestion);
		}
	}

	/**
	 * Draws the line nine-patch, stretched to the line width, into a bitmap and registers it under
	 * the word plus "line". The old texture with that key is removed first so the new bitmap is
	 * the one registered.
	 */
	private CCSprite getLine()
	{
		Bitmap bitmap = Bitmap.createBitmap((int)mLineWidth, mWordWordLine.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		mWordWordLine.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		mWordWordLine.draw(canvas);

		CCTextureCache.sharedTextureCache().removeTexture(mStrWord + "line");

		return CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(bitmap, mStrWord + "line"));
	}

	/**
	 * Replaces the sheep. The old one is detached without cleanup, and the new one is not added
	 * here, so callers must add it. READY uses the full sheep sprite and other statuses the mini
	 * one, and the word box is sized from the sprite's scaled height.
	 */
	private void getWordSheep(int status)
	{
		if(mSheep != null)
		{
			removeChild(mSheep, false);
		}

		CCSprite sprite = null;

		if(status == STATUS_READY)
		{
			sprite = TSSCC2DUtil.getScaledSprite("sheep_0.png");
		}
		else
		{
			sprite = TSSCC2DUtil.getScaledSprite("special_sheep_mini.png");
		}
		mSheep = new SpecialWordSheep(this, sprite, getWordBox((float)(sprite.getContentSize().height * TSBitmapFactory.height_rate)), isCorrectWord);
	}

	/**
	 * Strips the punctuation characters listed in the class and lowercases the word; only the word
	 * shown in READY goes through this.
	 */
	private String getGameWord(String targetWord)
	{
		return targetWord.replaceAll("[\\.\\?\\!\\\ufffd\ufffd\\\ufffd\ufffd\\\ufffd\ufffd]", "").toLowerCase();
	}

	/**
	 * Draws the word into a nine-patch box and returns it as a sprite cached under the word
	 * itself. The text size is a fixed share of the target height: 140 gives 140 / 3.5 * 0.75 =
	 * 30, so the box is 66 high and at least the text width plus 30 wide.
	 */
	private CCSprite getWordBox(float targetHeight)
	{
		float textSize = targetHeight / 3.5f * 0.75f;
		
		mTextPaint.setTextSize(textSize);
		String str = mStrWord;

		if(mStatus == STATUS_READY)
		{
			str = getGameWord(mStrWord);
		}

		int strWidth = (int)((int)mTextPaint.measureText(str) + textSize);
		// The box is never narrower than the background's intrinsic width; outside READY it is
		// then capped at 85% of the line width.
		int width = mStatus == STATUS_READY ? mLargeWordBox.getIntrinsicWidth() : mLittleWordBox.getIntrinsicWidth();

		if(strWidth >= width)
		{
			width = strWidth;
		}

		float maxWidth = mLineWidth * 0.85f;
		width = mStatus != STATUS_READY && width > maxWidth ? (int)maxWidth : width;

		Bitmap bitmap = Bitmap.createBitmap(width, (int)(textSize * 2.2f), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		
		if(mStatus == STATUS_READY)
		{
			mLargeWordBox.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			mLargeWordBox.draw(canvas);
		}
		else
		{
			mLittleWordBox.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			mLittleWordBox.draw(canvas);
		}

		float orgSize = mTextPaint.getTextSize();

		// Outside READY the font shrinks in 0.5 steps until the text is narrower than 80% of the
		// box, for example under 160 for a 200-wide box.
		if(mStatus != STATUS_READY)
		{
			float reSizeStrWidth;
			float fontSize = orgSize;

			while(true)
			{
				reSizeStrWidth = 0.8f * width;
		
				if (reSizeStrWidth > mTextPaint.measureText(str))
				{
					break;
				}

				fontSize = fontSize - 0.5f;

				mTextPaint.setTextSize(fontSize);
			}
		}

		// Centres the text horizontally; vertically, the baseline sits half the leftover height
		// plus the text size down, less the descent.
		canvas.drawText(str, (bitmap.getWidth() - mTextPaint.measureText(str)) / 2.0f,
							(bitmap.getHeight() - mTextPaint.getTextSize()) / 2.0f + mTextPaint.getTextSize() - mTextPaint.descent(), mTextPaint);
		// restore
		mTextPaint.setTextSize(orgSize);

		// The texture cached under this word is dropped before the new bitmap is registered with
		// that key.
		CCTextureCache.sharedTextureCache().removeTexture(mStrWord);
		return CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(bitmap, mStrWord));
	}

	/**
	 * A layer holding the sheep sprite, its word box, and an X mark shown while the word is marked
	 * wrong. Position and content size are those of the sheep sprite, so actions run on this layer
	 * move the sprites inside it rather than the layer. The status lives on the owning item and is
	 * changed from here.
	 */
	public static class SpecialWordSheep extends CCLayer
	{
		CCSprite mSheep;
		CCSprite mWord;
		CCSprite mNoTouch;

		Handler.Callback mCallBack = null;

		float mX;
		float mY;

		boolean isCorrectWord;
		final SpecialWordItem wordItem;

		public SpecialWordSheep(SpecialWordItem wordItem, CCSprite sheep, CCSprite word, boolean correct)
		{
			super();
			
			this.wordItem = wordItem;
			isCorrectWord = correct;
			
			setIsTouchEnabled(true);

			mSheep = sheep;
			mWord = word;

			addChild(mSheep); 
			addChild(mWord);

			// The X mark is created up front but is only added to the layer by setShowX.
			mNoTouch = TSSCC2DUtil.getScaledSprite("game_wrong_mini.png");

			// The sheep's position is checked every 0.01 seconds from creation on.
			schedule("checkPosition", 0.01f);
	    }

		@Override
	    public void onExit()
	    {
			if(mSheep != null)
			{
				mSheep.cleanup();
			}
			mSheep = null;

			if(mNoTouch != null)
			{
				mNoTouch.cleanup();
			}
			mNoTouch = null;

			if(mWord != null)
			{
				mWord.cleanup();
			}
			mWord = null;
			mCallBack = null;

			super.onExit();
	    }

		/**
		 * Touches are ignored while the sheep is being fed. A touch on the sheep is consumed: a
		 * wrong word tapped while running reports 0, a placed or crossed-out word reports nothing,
		 * and any other case reports 1, each with the word's order. Touches elsewhere, or a
		 * failure while testing, go to the superclass.
		 */
		@Override
	    public boolean ccTouchesBegan(MotionEvent event)
	    {
			boolean handled = true;

	        try
	        {
				CGPoint convert = wordItem.mDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));

				if(wordItem.mStatus != SpecialWordItem.STATUS_FEED && mSheep.getBoundingBox().contains(convert.x, convert.y))
				{
					if(wordItem.mSpecialWordListener != null)
					{
						if(!isCorrectWord && wordItem.mStatus == SpecialWordItem.STATUS_MOVE)
						{
							wordItem.mSpecialWordListener.onTouch(0, wordItem.mCorrectOrder);
							return handled;
						}
						else if(wordItem.mStatus == SpecialWordItem.STATUS_CORRECT || wordItem.mStatus == SpecialWordItem.STATUS_X)
						{
							return handled;
						}

						wordItem.mSpecialWordListener.onTouch(1, wordItem.mCorrectOrder);
					}

					return handled;
				}
	        }
	        catch (Exception e)
	        {
	            if(GameManager.DEBUG == true)
	            {
	                e.printStackTrace();
	            }
	        }

			return super.ccTouchesBegan(event);
	    }

		/**
		 * The threshold is the screen width less half the scaled sheep width, for example 800 -
		 * 100 / 2 = 750. A correct word that crosses it while running is missed: it becomes X and
		 * the listener is told, but only if a listener is set. An X sheep below x 0 loses its
		 * mark, and any non-X sheep past the threshold goes back to READY.
		 */
		public void checkPosition(float dt)
	    {
	        try
	        {
				if(isCorrectWord)
				{
					if (wordItem.mStatus == SpecialWordItem.STATUS_MOVE && mSheep.getPosition().x > (wordItem.winSize.width - TSSCC2DUtil.getScaledWidth(mSheep)/2.0f))
					{
						if(wordItem.mSpecialWordListener != null)
						{
							wordItem.mStatus = SpecialWordItem.STATUS_X;
							wordItem.mSpecialWordListener.onMissWord(wordItem.mCorrectOrder);
						}
	                } 
					else if(wordItem.mStatus == SpecialWordItem.STATUS_X && mSheep.getPosition().x < 0)
					{
						setHideX();
					}
				}
				
				if(wordItem.mStatus != SpecialWordItem.STATUS_X && mSheep.getPosition().x > (wordItem.winSize.width - TSSCC2DUtil.getScaledWidth(mSheep)/2.0f))
				{
					wordItem.mStatus = SpecialWordItem.STATUS_READY;
				}
	        }
	        catch (Exception e)
	        {
	        	if(GameManager.DEBUG == true)
	            {
	                e.printStackTrace();
	            }
	        }
	    }
		
		/**
		 * Shows the X mark and sets the item's status; setHideX removes the mark and resets the
		 * status to READY.
		 */
		public void setShowX()
		{
			wordItem.mStatus = SpecialWordItem.STATUS_X;
			addChild(mNoTouch);
		}

		public void setHideX()
		{
			removeChild(mNoTouch, false);
			wordItem.mStatus = SpecialWordItem.STATUS_READY;
		}

		public void setCallBack(Handler.Callback callback)
		{
			mCallBack = callback;
		}

		@Override
		public CGSize getContentSize()
		{
			return mSheep.getContentSize();
		}

		@Override
		public CGPoint getPosition()
		{
			return mSheep.getPosition();
		}

		@Override
		public void setPosition(CGPoint point)
		{
			setPosition(point.x, point.y);
		}
		
		/**
		 * The word box sits above the sheep, to its right once the word is CORRECT and to its left
		 * otherwise, and the X mark sits on the sheep. mWord and mNoTouch must be set before this
		 * is called.
		 */
		@Override
		public void setPosition(float x, float y)
		{
			mX = x;
			mY = y;

			mSheep.setPosition(mX, mY);

			float wordWidth = mWord.getContentSize().width;
			float wordHeight = mWord.getContentSize().height;

			if(wordItem.mStatus == SpecialWordItem.STATUS_CORRECT)
			{
				mWord.setPosition(mX + wordWidth / 2.0f, mY + wordHeight);
			}
			else
			{
				mWord.setPosition(mX - wordWidth / 2.0f, mY + wordHeight);
			}

			mNoTouch.setPosition(mX, mY);
		}

		public void addAnimation(CCAnimation animation)
		{
			mSheep.addAnimation(animation);
		}

		/**
		 * Stops whatever the sheep sprite is running before starting the leg animation.
		 */
		public void runLegAnimation(CCAction action)
		{
			mSheep.cleanup();
			mSheep.stopAction(action);
			mSheep.runAction(action);
		}

		public float getWidth()
		{
			return TSSCC2DUtil.getScaledWidth(mSheep);
		}

		public float getHeight()
		{
			return TSSCC2DUtil.getScaledHeight(mSheep);
		}
	}
}
