/*
 * Shows a speaker icon, a small sound-level badge and a stop button as one touchable layer. The
 * sound option (0 to 3) is read from preferences at construction. Each tap on the speaker advances
 * the option, swaps the speaker and badge textures and saves it back. A touch on the stop button
 * shows the pressed image when the touch begins, and sends a pause command when a touch ends
 * inside it. playSpeaker starts or stops a looping three-frame speaker animation that is built
 * once in the constructor.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.MotionEvent;

import com.ralnelia.game.ordering.main.GameManager;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

class GameOptionButton extends CCLayer{
	private GameCommander mGameCommander;
	private CCSprite mSpeaker;
	private CCSprite mSoundButton;
	private CCSprite mStopButton;
	
	/**
	 * Badge textures indexed directly by the sound option, so the option must stay within 0..3.
	 */
	private CCTexture2D mSoundButtonTexture[] = new CCTexture2D[4];
	/**
	 * Option 0 uses the separate sound_option_0 speaker image; options 1 to 3 use sound0_on.
	 */
	private int mCurrentSoundOption = 0;
	
	private CCAction mAction;
	final GMain outer;
	public GameOptionButton(final GMain main,GameCommander commander,int aStageType) {
		outer = main;
		mCurrentSoundOption = outer.mPrefer.getSoundValue();
		mGameCommander = commander;
		setIsTouchEnabled( true );
		mSpeaker = TSSCC2DUtil.getScaledSprite("sound0_on.png");

		ArrayList<CCSpriteFrame> aAniList = new ArrayList<CCSpriteFrame>();
		// Frames sound0_on to sound2_on are each cut to the speaker's content size; at 0.5 s per
		// frame one loop lasts 1.5 s.
		for( int i = 0; i < 3; i++ ){
			CCTexture2D aTexture = CCTextureCache.sharedTextureCache().addImage("sound"+i+"_on.png");
			aAniList.add(CCSpriteFrame.frame(aTexture, CGRect.make(0, 0, 
					mSpeaker.getContentSize().width, mSpeaker.getContentSize().height), CGPoint.ccp(0, 0)));
			
		}
		
		CCAnimation aAni = CCAnimation.animation("Speaker", 0.5f, aAniList);
		// The same repeating action is reused by playSpeaker, and it keeps looping until the
		// sprite is cleaned up.
		mAction = CCRepeatForever.action(CCAnimate.action(aAni, false));
		mSpeaker.addAnimation(aAni);
		
		for(int i = 0; i < 4; i++) {
			mSoundButtonTexture[i] = CCTextureCache.sharedTextureCache().addImage("sound_stage_"+i+".png");
		}
        mSoundButton = TSSCC2DUtil.getScaledSprite(mSoundButtonTexture[0]);
        if(mCurrentSoundOption == 0) {
        	mSpeaker.setTexture(CCTextureCache.sharedTextureCache().addImage("sound_option_"+"0"+".png"));
        }
        mSoundButton = TSSCC2DUtil.getScaledSprite(mSoundButtonTexture[mCurrentSoundOption]);
		mStopButton = TSSCC2DUtil.getScaledSprite("stop_btn_on.png");
		// height2 is a spacing unit of a quarter of the speaker height. With a speaker 80 high,
		// height2 is 20. For stage type 0 the speaker is at (width-60, 160) and the stop button at
		// y 60. Otherwise the speaker is at (60, H-50) and the stop button at y H-135.
		float height2 = TSSCC2DUtil.getScaledHeight(mSpeaker)/4;
		float x_point = 0;
		float y_point = 0;
        if(aStageType == 0) {
    		x_point = outer.winSize.getWidth() - height2* 3;
        	y_point =((TSSCC2DUtil.getScaledHeight(mSpeaker)+height2)*2-TSSCC2DUtil.getScaledHeight(mSpeaker)/2);
    		mSpeaker.setPosition( x_point ,y_point);
        	y_point = y_point - (height2+ TSSCC2DUtil.getScaledHeight(mSpeaker));
    	} else {
    		x_point = height2* 3;
    		y_point = outer.winSize.getHeight() - TSSCC2DUtil.getScaledHeight(mSpeaker) /2 - height2/2 ;
    		mSpeaker.setPosition( x_point , y_point);
        	y_point = y_point - (TSSCC2DUtil.getScaledHeight(mSpeaker)+(height2/4));
        	
    	}
        // Places the badge so that its top-right corner matches the speaker's top-right corner.
        mSoundButton.setPosition(CGRect.maxX(mSpeaker.getBoundingBox())-TSSCC2DUtil.getScaledWidth(mSoundButton)/2-0,CGRect.maxY(mSpeaker.getBoundingBox())-TSSCC2DUtil.getScaledHeight(mSoundButton)/2);  
        mStopButton.setPosition( x_point ,y_point);
        addChild(mSpeaker);
        addChild(mSoundButton);
        addChild(mStopButton);
	}

	@Override
    public void onExit(){
		if( mSoundButton != null )
			mSoundButton.cleanup();
		mSoundButton = null;
		if( mSoundButtonTexture != null ){
			int aCount = mSoundButtonTexture.length;
			for( int i = 0; i < aCount; i++ ){
				if( mSoundButtonTexture[i] != null )
					mSoundButtonTexture[i] = null;
			}
		}
		if( mStopButton != null )
			mStopButton.cleanup();
		mStopButton = null;
		
		mGameCommander = null;
		if( mSpeaker != null )
			mSpeaker.cleanup();
		mSpeaker = null;
		mAction = null;
		removeAllChildren(true);
    	super.onExit();
    }
    
	/**
	 * Bottom edge of the stop button, computed from its center position; it uses mStopButton,
	 * which onExit sets to null.
	 */
	public float getMinY() {
		return mStopButton.getPosition().y - TSSCC2DUtil.getScaledHeight(mStopButton)/2;
	}
	
	@Override
    public boolean ccTouchesBegan(MotionEvent event) {
    	boolean aRet = false;
    	// Touches get no response while gameStatus is 2 or 3 or a hint is shown.
    	if(outer.mGameMain.gameStatus == 3 || outer.mGameMain.gameStatus == 2 || outer.mGameMain.hintShown) {
			return aRet;
		}
    	// Converts Android view coordinates (origin top-left) into GL coordinates (origin
    	// bottom-left) before hit testing.
    	CGPoint aPoint = outer.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
    	try {
	    	if(outer.mGameMain.gameStatus != 2 && outer.mGameMain.gameStatus != 3 && mStopButton.getBoundingBox().contains(aPoint.x, aPoint.y)) {
	    		// Only the pressed image is shown here; the pause itself waits for ccTouchesEnded.
	    		mStopButton.setTexture(CCTextureCache.sharedTextureCache().addImage("stop_btn_off.png"));
				return true;
	    	}
	    	if(mSpeaker.getBoundingBox().contains(aPoint.x, aPoint.y)) {
				outer.mSoundManager.playSound(3);
				// Cycles 0→1→2→3→0.
				mCurrentSoundOption++;
				if(mCurrentSoundOption > 3) {
					mCurrentSoundOption = 0;
				}
				
				if(mCurrentSoundOption == 0){
					mSpeaker.setTexture(CCTextureCache.sharedTextureCache().addImage("sound_option_"+"0"+".png"));
				} else {
					mSpeaker.setTexture(CCTextureCache.sharedTextureCache().addImage("sound0_on.png"));
				}
				mSoundButton.setTexture(mSoundButtonTexture[mCurrentSoundOption]);
				// Saved so that the next GameOptionButton starts with this option.
				outer.mPrefer.setSoundValue(mCurrentSoundOption);
				return true;
			}
    	} catch( Exception e ){
    		e.printStackTrace();
    	}
    	aRet = super.ccTouchesBegan(event);
    	return aRet;
    }
    
	@Override
    public boolean ccTouchesEnded(MotionEvent event) {
    	boolean aRet = false;
    	if(outer.mGameMain.gameStatus == 3 || outer.mGameMain.gameStatus == 2 || outer.mGameMain.hintShown) {
			return aRet;
		}
    	CGPoint aPoint = outer.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
    	try {
    		if(outer.mGameMain.gameStatus != 2 && outer.mGameMain.gameStatus != 3) {
				// The normal image is restored on every qualifying release, even one outside the
				// button, so the pressed look cannot stick.
				mStopButton.setTexture(CCTextureCache.sharedTextureCache().addImage("stop_btn_on.png"));
		        if(mStopButton.getBoundingBox().contains(aPoint.x, aPoint.y)) {
		        	outer.mSoundManager.playSound(3);
		        	if(mGameCommander != null) {
		        		mGameCommander.setCommander(GameCommander.COMMAND_PAUSE);
		        	}
		        	// Touch stays off for this layer after a pause until setIsTouchEnabled(true)
		        	// is called again.
		        	setIsTouchEnabled(false);
		        	return true;
		        }
    		}
        } catch( Exception e ){
        	e.printStackTrace();
        }
    	aRet = super.ccTouchesEnded(event);
        return aRet;
    }
	
	
	/**
	 * true runs the shared looping action; false calls cleanup to stop the sprite's actions and
	 * then puts back the still image that matches the current option.
	 */
	public void playSpeaker(boolean isPlay) {
		GameManager.e("playSpeaker isPlay "+isPlay);
		try{
		if(isPlay) {
			mSpeaker.runAction(mAction);
		} else {
			mSpeaker.cleanup();
			if(mCurrentSoundOption == 0) {
				mSpeaker.setTexture(CCTextureCache.sharedTextureCache().addImage("sound_option_"+"0"+".png"));
			} else {
				mSpeaker.setTexture(CCTextureCache.sharedTextureCache().addImage("sound0_on.png"));
			}
		}
		} catch( Exception e ){
			if( GameManager.DEBUG )
				e.printStackTrace();
		}
		
	}

}
