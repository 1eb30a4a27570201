/*
 * Draws the in-game header and runs the countdown: a timer background, a stage cloud showing the
 * stage number and a current/total sentence counter, an animated clock, a time bar, and a label
 * showing the player's current text. The constructor builds everything and schedules
 * updateTimerTss every 0.1 seconds. Each tick lowers curSec and redraws the bar through
 * updateTimerBG, which paints nine-patches into a private bitmap and reloads it as the bar's
 * texture. When curSec falls below zero, gMain.onTimeOut is called. Other code drives the layer
 * through pauseTimer, resumeTimer, decTimer, onFling and changeSentenceInfo.
 */
package com.ralnelia.game.ordering.dialogs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.TSBitmapFactory;
import com.ralnelia.game.ordering.vo.Sentence;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabel.TextAlignment;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

class GameInfoLayer extends CCLayer implements FlingListener {
	final GMain gMain;
	private CCSprite mTimerBarBg;
	private CCLabel mWordLabel, mUserLabel;
	/**
	 * Counted in 0.1-second ticks, so 600 gives a 60-second bar. It is also the divisor that turns
	 * the remaining ticks into the bar's width.
	 */
	private int maxSec = 600;
	int curSec = 0;
	private NinePatchDrawable mTimeBarBgDrawable, mTimeBarState;
	private Bitmap mTimerBitmap;
	private Canvas canvas;
	private CGPoint mUserLabelPoint;
	private CGSize mUserLabelSize;
	/**
	 * Ticks removed by decTimer; at one tick per 0.1 seconds, 20 ticks is two seconds.
	 */
	private int panaltySec = 20;
	private float mFontSize;
	
	public GameInfoLayer(GMain gMain, int stageNum) {
		this.gMain = gMain;

		CCSprite bg = TSSCC2DUtil.getScaledSprite("sentence_timer_bg.png");
		float timerX = gMain.winSize.getWidth()/2.0f;
		// The background's centre sits 5/8 of its scaled height below the top edge, so its top
		// edge ends an eighth of its height below the screen top.
		float timerY = gMain.winSize.getHeight()-TSSCC2DUtil.getScaledHeight(bg)*5/8.0f;
		bg.setPosition(timerX, timerY);
		addChild(bg);
		
		CCSprite stageCloud = TSSCC2DUtil.getScaledSprite("game_stage_cloud.png");
		float stageCloudX = gMain.winSize.getWidth()-(TSSCC2DUtil.getScaledWidth(bg)-(TSSCC2DUtil.getScaledWidth(stageCloud)*0.45f));
		float stageCloudY = timerY;
		stageCloud.setPosition(stageCloudX, stageCloudY);
		addChild(stageCloud);
		
		
		StringBuffer sb = new StringBuffer();
		sb.append("STAGE").append(" ").append(stageNum);
		// This size, 14% of the background height, is shared by the stage and counter labels and
		// is passed to getFontSize as the base for the user label.
		mFontSize = 0.14f * TSSCC2DUtil.getScaledHeight(bg);
		CGSize cloudBound = CGSize.make(TSSCC2DUtil.getScaledWidth(stageCloud), mFontSize);
		
		CCLabel stageLabel = CCLabel.makeLabel(sb.toString(), cloudBound, TextAlignment.CENTER, "DroidSans", mFontSize);
		stageLabel.setColor(ccColor3B.ccRED);
		// The stage label sits half a font height above the cloud's centre, and the counter below
		// it sits half a font height under the centre, so the two stack without overlapping.
		stageLabel.setPosition(stageCloudX, stageCloudY + mFontSize/2);
		addChild(stageLabel);
		
		mWordLabel = CCLabel.makeLabel("1/"+gMain.mGameMain.sentences.size(), cloudBound, TextAlignment.CENTER, "DroidSans", mFontSize);
		mWordLabel.setColor(ccColor3B.ccBLUE);
		mWordLabel.setPosition(stageCloudX, stageCloudY-mFontSize/2);
		addChild(mWordLabel);
		

		CCSprite clock = TSSCC2DUtil.getScaledSprite("clock00.png");
		float clockX = stageCloudX+(TSSCC2DUtil.getScaledWidth(stageCloud)/2+TSSCC2DUtil.getScaledWidth(clock)*1/2);
		
		float clockY = stageCloudY+TSSCC2DUtil.getScaledHeight(clock);
		
		clock.setPosition(clockX, clockY);
		ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>(); 
				
	    // Builds ten frames from clock00.png to clock09.png, each cut to the clock sprite's
	    // content size. At 0.1 seconds per frame, the repeated animation loops once a second.
	    for (int i = 0; i < 10; i++)   
	    {   
	         
	        CCTexture2D timeOutTex = CCTextureCache.sharedTextureCache().addImage("clock"+String.format("%02d",i)+".png");   
	                 
	        CCSpriteFrame tempFrame = CCSpriteFrame.frame(timeOutTex, CGRect.make(0, 0, clock.getContentSize().width, clock.getContentSize().height), CGPoint.ccp(0,0));
	        frames.add(tempFrame);   
	    }      
	    
	    CCAnimation hero_TimeOut_Anim = CCAnimation.animation("clock", 0.1f, frames);   
	         
	    clock.addAnimation(hero_TimeOut_Anim);   
	    clock.runAction(CCRepeatForever.action(CCAnimate.action(hero_TimeOut_Anim, false))); 
		
		
		mTimeBarBgDrawable = gMain.mFactory.getAssetNinePatchDrawable("game_timer_line_bottom.9.png");
		mTimeBarState = gMain.mFactory.getAssetNinePatchDrawable("game_timer_line_top.9.png");

		// Offscreen ARGB bitmap, 57% of the screen wide and half the clock's height. The canvas
		// draws the bar into it, and mTimerBarBg shows it as a texture.
		mTimerBitmap = Bitmap.createBitmap((int) (gMain.winSize.width * 0.57f), (int)(clock.getContentSize().height/2f), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(mTimerBitmap);
		mTimerBarBg = CCSprite.sprite(mTimerBitmap, "mTimerBarBg");
		mTimerBarBg.setScaleY((float) TSBitmapFactory.height_rate);
		// Places the bar's centre half its width to the right of a point a quarter of the clock's
		// width past the clock's centre, so the bar starts beside the clock at the same height.
		mTimerBarBg.setPosition(TSSCC2DUtil.getScaledWidth(clock)/4f+mTimerBarBg.getContentSize().width/2f+clockX, clockY);
	
		addChild(mTimerBarBg);
		
		addChild(clock, 100);

		// The countdown starts full, and the first scheduled tick takes it to 599.
		curSec = maxSec;
		schedule("updateTimerTss", 0.1f);
		
		// The user label's area runs from the clock's right edge to the bar's right edge. Its
		// height spans from the clock's bottom down to the background's bottom, less 10% of the
		// clock's height.
		mUserLabelSize = CGSize.make(CGRect.maxX(mTimerBarBg.getBoundingBox())-CGRect.maxX(clock.getBoundingBox()), CGRect.minY(clock.getBoundingBox())-CGRect.minY(bg.getBoundingBox())-(TSSCC2DUtil.getScaledHeight(clock))*0.1f);
		mUserLabelPoint = CGPoint.ccp(CGRect.maxX(clock.getBoundingBox())+(mUserLabelSize.width)/2,
														 CGRect.minY(mTimerBarBg.getBoundingBox())-mUserLabelSize.height/2+(TSSCC2DUtil.getScaledHeight(clock))*0.05f);
		
		// A blank string builds the first user label, so later setUserText calls have a label to
		// replace.
		setUserText(" ");
	}
	
	@Override
	public void onExit() {
		if(mTimerBarBg!=null) mTimerBarBg.cleanup();
		if(mWordLabel!=null) mWordLabel.cleanup();
		if(mUserLabel!=null) mUserLabel.cleanup();
		if(mUserLabelSize!=null) mTimeBarState = null;
		removeAllChildren(true);
		if(mTimerBitmap!=null) mTimerBitmap.recycle();
		mTimerBitmap = null;
		canvas = null;
		if(mTimeBarBgDrawable!=null) mTimeBarBgDrawable=null;
		if(mTimeBarState!=null) mTimeBarState=null;
		super.onExit();
	}

	public void pauseTimer() {
		unschedule("updateTimerTss");
	}
	
	public void resumeTimer() {
		// Unscheduling first keeps updateTimerTss registered only once when resume is called while
		// the timer is already running.
		pauseTimer();
		schedule("updateTimerTss", 0.1f);
	}
	
	public void decTimer() {
		//2초감소
		curSec -= panaltySec;
	}
	
	final void setUserText(String str) {
		// In a normal game with Chinese, Japanese or Thai as the main language, spaces are removed
		// before display, so "a b" becomes "ab".
		if((gMain.mGameMain.sceneType == GMain.SCENE_NORMAL_GAME &&
				(gMain.mPrefer.getMainLanguage() == Sentence.CHINIESE || gMain.mPrefer.getMainLanguage() == Sentence.JAPANESE || gMain.mPrefer.getMainLanguage() == Sentence.THAI))) {
			str = str.replace(" ", "");
		}

		// The label is rebuilt rather than updated, because its font size is recomputed from the
		// new text and the fixed mUserLabelSize.
		removeChild(mUserLabel, false);
		mUserLabel = CCLabel.makeLabel(str, mUserLabelSize, TextAlignment.CENTER, "DroidSans", gMain.getFontSize(mUserLabelSize, str, mFontSize), 1);
		mUserLabel.setColor(ccColor3B.ccBLACK);
		mUserLabel.setPosition(mUserLabelPoint);
		addChild(mUserLabel);
	}
	
	public void updateTimerTss(float dt) {
		try {
			curSec--;
			// Timeout is held back while gMain.isCalling is set; ticks keep running, and onTimeOut
			// fires on the first tick after the flag clears. Unscheduling first makes that call
			// happen once.
			if(curSec<0&&!gMain.isCalling) {
				updateTimerBG(0);
				unschedule("updateTimerTss");
				gMain.onTimeOut();
			} else {
				updateTimerBG(curSec);
			}
		} catch(Exception e) {
			if(GameManager.DEBUG) {
				e.printStackTrace();
			}
		}
	}
	
	private void updateTimerBG(int iSec) {
		try {
			// The full-width background nine-patch is drawn first, then the foreground over it,
			// clipped to the time left.
			mTimeBarBgDrawable.setBounds(0, 0, mTimerBitmap.getWidth(), mTimerBitmap.getHeight());
			mTimeBarBgDrawable.draw(canvas);
			
			// Width is scaled by the fraction of time left. For example, a 400-pixel bitmap with
			// 300 of 600 ticks left gives (400/600)*300 = 200 pixels, which is half the bar.
			int stateWidth = (int) (((float)mTimerBitmap.getWidth()/maxSec)*iSec);
			mTimeBarState.setBounds(0, 0, stateWidth, mTimerBitmap.getHeight());
			mTimeBarState.draw(canvas);
	
			// The entry keyed "mTimerBarBg" is removed first, so addImage makes a texture from the
			// redrawn bitmap instead of handing back the one cached under that key.
			CCTextureCache.sharedTextureCache().removeTexture("mTimerBarBg");
			mTimerBarBg.setTexture(CCTextureCache.sharedTextureCache().addImage(mTimerBitmap, "mTimerBarBg"));
		} catch(Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onFling(int page) {
		changeSentenceNumber(page);
	}

	private void changeSentenceNumber(int page) {
		StringBuffer sb = new StringBuffer();
		// The page is zero-based, so page 2 of 5 sentences shows "3/5".
		sb.append(page+1).append("/").append(gMain.mGameMain.sentences.size());

		removeChild(mWordLabel, false);
		mWordLabel.setString(sb.toString());
		addChild(mWordLabel);
	}
	
	public void changeSentenceInfo(int number, String str) {
		changeSentenceNumber(number);
		setUserText(str);
	}

}
