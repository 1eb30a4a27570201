/*
 * Shows the hint item box in the top-right corner with a badge giving the number of stored hints.
 * A press inside the box shows a selected image. A release inside it, when hints remain, picks a
 * random hint kind, sends the matching commands and uses up one stored hint. It then redraws the
 * count label and records the current sentence's id. Touches get no response while gameStatus is
 * 2, 3 or 4 or a hint is shown. setHintCnt rebuilds the label each time, shrinking the font until
 * the number fits the badge.
 */
package com.ralnelia.game.ordering.dialogs;

import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralnelia.game.ordering.database.FileSystem;
import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.view.TSLanguageSelDialog;

import java.util.Random;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

class HintBoxLayer extends CCLayer {
	/**
	 * Badge center, reused as the label position by every setHintCnt call.
	 */
	CGPoint mHintNumPoint;
	/**
	 * Largest text width allowed for the count, 80% of the badge width.
	 */
	float mHintNumBgWidth;
	CCSprite mHintBox;
	CCLabel mHintCntLabel;
	
	final GMain outer;
	GameCommander mGameCommander;

	public HintBoxLayer(final GMain main, GameCommander commander) {
		outer = main;
		mGameCommander = commander;
		setIsTouchEnabled( true );
		
		CCSprite aBoxBg = TSSCC2DUtil.getScaledSprite("sentence_timer_bg.png");
		mHintBox = TSSCC2DUtil.getScaledSprite("game_itembox.png");
		// The box sits 0.8 of its own width in from the right edge. Its y is measured with the
		// timer background sprite, which is never added as a child.
		float x_point = main.winSize.getWidth() - (TSSCC2DUtil.getScaledWidth(mHintBox)*0.8f);
		float y_point = main.winSize.getHeight() - (TSSCC2DUtil.getScaledHeight(aBoxBg)*5/8);

		mHintBox.setPosition(x_point,y_point);
		addChild(mHintBox);

		CCSprite aNumBg = TSSCC2DUtil.getScaledSprite("game_num_bg.png");
		mHintNumBgWidth = (TSSCC2DUtil.getScaledWidth(aNumBg)*0.8f);
		// Shifts the badge right by half the box width minus half the badge height, and up by half
		// the box height minus half the badge height. For a 100×100 box and a badge 40 high the
		// badge center moves by (30, 30).
		float aTemp = (TSSCC2DUtil.getScaledWidth(mHintBox)/2)-(TSSCC2DUtil.getScaledHeight(aNumBg)/2);
		x_point = x_point + aTemp;
		aTemp = (TSSCC2DUtil.getScaledHeight(mHintBox)/2)-(TSSCC2DUtil.getScaledHeight(aNumBg)/2);
		y_point = y_point + aTemp;
		aNumBg.setPosition(x_point,y_point);
		addChild(aNumBg);
		mHintNumPoint = CGPoint.ccp(x_point, y_point);
		setHintCnt(main.mPrefer.getNumberOfHint());
	}

	@Override
	public void onExit() {
		if( mHintBox != null )
			mHintBox.cleanup();
		if(mHintCntLabel != null) mHintCntLabel.cleanup();
		
		removeAllChildren(true);
		mGameCommander = null;
		super.onExit();
	}

    @Override
	public boolean ccTouchesBegan(MotionEvent event) {
    	boolean aRet = false;
    	if(outer.mGameMain.gameStatus == 2 || outer.mGameMain.gameStatus == 3 ||	
    			outer.mGameMain.gameStatus == 4 || outer.mGameMain.hintShown) {
			return aRet;
		}
    	CGPoint aPoint = outer.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
    	if(mHintBox.getBoundingBox().contains(aPoint.x, aPoint.y)) {
            // Only the selected image is shown here; the hint is given in ccTouchesEnded.
            mHintBox.setTexture(CCTextureCache.sharedTextureCache().addImage("game_itembox_selected.png"));
            aRet = true;
        } else
            aRet = super.ccTouchesBegan(event);
    	return aRet;
    }
    
    @Override
	public boolean ccTouchesEnded(MotionEvent event) {
    	boolean aRet = false;
    	try{
	    	if(outer.mGameMain.gameStatus == 2 || outer.mGameMain.gameStatus == 3 ||	
	    			outer.mGameMain.gameStatus == 4 || outer.mGameMain.hintShown) {
				return aRet;
			}
	    	
	    	CGPoint aPoint = outer.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
	    	// Restores the normal image on every qualifying release, whether or not it lands
	    	// inside the box.
	    	mHintBox.setTexture(CCTextureCache.sharedTextureCache().addImage("game_itembox.png"));
	    	// With zero hints left a tap only restores the image and passes the event to CCLayer.
	    	if(outer.mPrefer.getNumberOfHint() > 0 && mHintBox.getBoundingBox().contains(aPoint.x, aPoint.y)) {
	    		outer.mSoundManager.playSound(3);
	    		Random aRnd = new Random();
	    		int aNum = 0;
	    		// getTargetLanguage is used as a 1-based index into mLangVoiceFiles.
	    		String aLangFolder = FileSystem.mLangVoiceFiles[outer.mPrefer.getTargetLanguage()-1];
	    		// The third hint kind is only offered when sound is on and the voice files are present
	    		if(outer.mPrefer.getSoundValue() == 0 || !TSLanguageSelDialog.checkSize(outer.mContext,aLangFolder)) {
	    			// nextInt(2) yields 0 or 1, and nextInt(3) yields 0 to 2, which adds the
	    			// speaker case.
	    			aNum = aRnd.nextInt(2);
	    		} else {
	    			aNum = aRnd.nextInt(3);
	    		}
	    		if(mGameCommander != null) {
	    			// The number hint is sent alone; the auto and speaker hints also send
	    			// COMMAND_STOP_TIME.
	    			switch(aNum) {
	    			case 0: mGameCommander.setCommander(GameCommander.COMMAND_HINT_NUMBER); break;
	    			case 1: mGameCommander.setCommander(GameCommander.COMMAND_HINT_AUTO);
	    				mGameCommander.setCommander(GameCommander.COMMAND_STOP_TIME);
	    				break;
	    			case 2: mGameCommander.setCommander(GameCommander.COMMAND_HINT_SPEAKER);
	    				mGameCommander.setCommander(GameCommander.COMMAND_STOP_TIME);
	    				break;
	    			}
	    		}
	    		// Passes -1, then reads the count back so the label shows the stored value.
	    		outer.mPrefer.setIncreseHint(-1);
	            setHintCnt(outer.mPrefer.getNumberOfHint());
	            // Uses mCurrentWordIdx of the normal game layer to look up the sentence; any
	            // exception here is caught below and the event goes on to CCLayer.
	            outer.mGameMain.recordId(outer.mGameMain.sentences.get(outer.mNormalGameLayer.mCurrentWordIdx).getId());
	            return true;
	        }
    	} catch( Exception e ){
    		if( GameManager.DEBUG )
    			e.printStackTrace();
    	}
    	aRet = super.ccTouchesEnded(event);
    	return aRet;
    }
	
	
	
	public void setHintCnt(int aCnt) {
		// The old label is removed first so that only one count label is ever a child.
		if(mHintCntLabel != null) mHintCntLabel.removeSelf();
		String aTextcnt = aCnt+"";
		float aFontSize = getFontSize(aTextcnt,mHintNumBgWidth);
		mHintCntLabel = CCLabel.makeLabel(aTextcnt, "DroidSans", aFontSize);
		mHintCntLabel.setColor(ccColor3B.ccWHITE);
		mHintCntLabel.setPosition(mHintNumPoint);
		addChild(mHintCntLabel);
    }
	
	private float getFontSize(String aText, float aWidth) {
		// Starts at 5% of the screen height and drops by 0.1 until the measured width is strictly
		// below aWidth; on an 800-high screen it starts at 40.
		float aRet = GameManager.mScreenHeight*0.05f;
		
		Paint aPaint = new Paint();
		aPaint.setTextSize(aRet);
		aPaint.setAntiAlias(true);
        
        // Shrink the font until the text fits within the given width
        while(!(aPaint.measureText(aText) < aWidth)){
        	aRet -= 0.1f;
        	aPaint.setTextSize(aRet);
        }
		return aRet;
	}

}
