/*
 * Builds a full-screen pause view with a background layer, a centered image, a blinking resume
 * button above the center and a resume caption below it. A 0.2 s schedule switches the button
 * between two textures. Touches that end inside the button send COMMAND_RESUME to the
 * GameCommander.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.MotionEvent;

import com.ralnelia.game.ordering.main.GameManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

/**
 * GamePauseLayer - Game Pause View.
 */
class GamePauseLayer extends CCLayer{
	private GameCommander mGameCommander;
	private MainBgLayer mBGLayer;
	private CCSprite mWolf;
	private CCSprite mStrResume;
	private CCSprite mResumeBtn;
	/**
	 * Normal and highlighted textures; mCurrentResumeBtnTexture selects which one is shown.
	 */
	private CCTexture2D mResumeBtnTexture[] = new CCTexture2D[2];
	private int mCurrentResumeBtnTexture = 0; 
	
	final GMain outer;
	
	public GamePauseLayer( final GMain aMain, GameCommander commander ){
		outer = aMain;
		mGameCommander = commander;
		setIsTouchEnabled( true );
		mBGLayer = new MainBgLayer(aMain);
		addChild( mBGLayer );
		mBGLayer.setBackground(1);
		mWolf = TSSCC2DUtil.getScaledSprite("wolf_img.png");
		float aCenterX = aMain.winSize.getWidth()/2;
		float aCenterY = aMain.winSize.getHeight()/2;
		mWolf.setPosition(aCenterX,aCenterY);
		addChild(mWolf);
		mResumeBtnTexture[0] = CCTextureCache.sharedTextureCache().addImage("btn.png");
		mResumeBtnTexture[1] = CCTextureCache.sharedTextureCache().addImage("btn_over.png");
		mResumeBtn = TSSCC2DUtil.getScaledSprite(mResumeBtnTexture[mCurrentResumeBtnTexture]);
		// The button center sits 0.75 of its height above the screen center; for a button 100 high
		// that is center+75. The caption is placed below the center in the same way.
		float aHeight = aCenterY + TSSCC2DUtil.getScaledHeight(mResumeBtn)*0.75f;
		mResumeBtn.setPosition(aCenterX,aHeight);
		addChild(mResumeBtn);
		// The method is named as a string, so renaming updateTimerTss would stop the blinking.
		schedule("updateTimerTss", 0.2f);
		
		mStrResume = TSSCC2DUtil.getScaledSprite("logo_resume.png");
		aHeight = aMain.winSize.getHeight()/2 - TSSCC2DUtil.getScaledHeight(mStrResume)*0.75f;
		mStrResume.setPosition(aCenterX,aHeight);
		addChild(mStrResume);
		
	}
	
    @Override
    public void onExit(){
    	removeAllChildren(true);
    	if( mBGLayer != null )
    		mBGLayer.cleanup();
    	mBGLayer = null;
    	if( mStrResume != null )
    		mStrResume.cleanup();
    	mStrResume = null;
    	if( mResumeBtn != null )
    		mResumeBtn.cleanup();
    	mResumeBtn = null;
    	if( mWolf != null )
    		mWolf.cleanup();
    	mWolf = null;
    	if( mResumeBtnTexture != null ){
    		int aCount = mResumeBtnTexture.length;
    		for( int i = 0; i < aCount; i++ ){
    			if( mResumeBtnTexture[i] != null )
    				mResumeBtnTexture[i] = null;
    		}
    	}
    	mResumeBtnTexture = null; 
    	mGameCommander = null;
    	super.onExit();
    }
    
    public void updateTimerTss(float aTime) {
    	try{
    	// Toggles 0↔1 on each tick, so one full blink takes 0.4 s; exceptions are printed only in
    	// debug builds.
    	if(mCurrentResumeBtnTexture == 0) {
    		mCurrentResumeBtnTexture = 1;
    	} else {
    		mCurrentResumeBtnTexture = 0;
    	}
    	mResumeBtn.setTexture(mResumeBtnTexture[mCurrentResumeBtnTexture]);
    	} catch( Exception e ){
       		if( GameManager.DEBUG )
       			e.printStackTrace();
       	}
    }

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Returns true for every touch, so all touches are claimed while the pause view is open.
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint aPoint = outer.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        // Resume happens only when the finger is lifted inside the button; a press does not change
        // the button's image.
        if(mResumeBtn.getBoundingBox().contains(aPoint.x, aPoint.y)) {
        	outer.mSoundManager.playSound(3);
        	if(mGameCommander != null) {
        		mGameCommander.setCommander(GameCommander.COMMAND_RESUME);
        	}
		}
		return true;
	}
}
