/*
 * Builds one study card in a row of pages laid out side by side, placed at page id. It has a sheep
 * icon, an animated speaker button, the sentence, optional pronunciation lines and the
 * translation. The card background is painted from the scene's drawable into a temporary bitmap.
 * Touches are shifted into page coordinates. Pressing the speaker on the card whose index equals
 * pageIndex sets touchedDown, and the matching release asks the commander to play the sound,
 * passing a SoundMessageHandler that later calls setSpeakerPlaying(false). setPageIndex must be
 * kept current for hits to register.
 */
package com.ralnelia.game.ordering.dialogs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.vo.PronounceData;
import com.ralnelia.game.ordering.vo.Sentence;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

class SentenceCardLayer extends CCLayer {

	final GMain scene;
	
	// Speaker
	private CCSprite speakerSprite;
	/**
	 * A looping three-frame speaker animation, run by setSpeakerPlaying(true).
	 */
	private CCAction speakerAction;
	private boolean touchedDown = false;  // 터치다운이 먼저 일어 나고 되어야 이벤트 발생시키기 위해서.
	/**
	 * Spans the full screen width at the bitmap's height, with x at 0 and y at the card's centre.
	 */
	private CGRect cardRect;
	
	/**
	 * cardIndex is this card's page slot, the id; pageIndex is the page currently shown, as set
	 * through setPageIndex.
	 */
	private int cardIndex;
	private int pageIndex;
	
	private GameCommander commander;
	
	public SentenceCardLayer(GMain scene, GameCommander commander, String pro, String tra, int id) {  // 카드 전체 배경
        super();
        
        this.scene = scene;
        this.commander = commander;
        this.pageIndex = 0;
        
        setIsTouchEnabled(true);		// 스피커를 위해 필요함.
        
        cardIndex = id;
        
        final CCSprite objOnSheep = TSSCC2DUtil.getScaledSprite("sentence_sheep.png");
        final CCSprite objOnNotice = TSSCC2DUtil.getScaledSprite("sentecte_notice_start_btn.png");
		
        // The bitmap is as wide as the scaled timer background and 1.3 times the sheep's scaled
        // height, and the scene's drawable is stretched to fill it.
        Bitmap bitmap = Bitmap.createBitmap((int) TSSCC2DUtil.getScaledWidth(TSSCC2DUtil.getScaledSprite("sentence_timer_bg.png")), (int)(TSSCC2DUtil.getScaledHeight(objOnSheep)*1.3f), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		scene.mSentenceCardBgDrawable.setBounds(0,0,bitmap.getWidth(),bitmap.getHeight());
		scene.mSentenceCardBgDrawable.draw(canvas);
		// Each id moves the card one full screen width; for example, an 800-wide screen with id 2
		// puts the centre at 400 + 1600 = 2000.
		final float xPos = +scene.winSize.width/2.0f + id*scene.winSize.width;
  		// The card centre sits above the screen bottom by half its height plus 1.5 notice-button
  		// heights.
  		final float yPos = bitmap.getHeight() / 2.0f + TSSCC2DUtil.getScaledHeight(objOnNotice) * 1.5f;
  		
  		cardRect = CGRect.make(0, yPos, scene.winSize.width, bitmap.getHeight());
		
		CCSprite cardBackGround = CCSprite.sprite(bitmap, "mCardBgBitmap");
		cardBackGround.setPosition(xPos, yPos);
		addChild(cardBackGround);
		
		// The sheep's centre sits 0.6 of its width inside the card's left edge.
		objOnSheep.setPosition(CGRect.minX(cardBackGround.getBoundingBox()) + TSSCC2DUtil.getScaledWidth(objOnSheep) * 0.6f, yPos);
		addChild(objOnSheep);
		
		// Speaker
	    speakerSprite = TSSCC2DUtil.getScaledSprite("sound0_on.png");
	        
    	// Right-aligned inside the card, with a margin of one tenth of the speaker's width.
    	speakerSprite.setPosition( cardBackGround.getPosition().x + cardBackGround.getContentSize().width/2.0f - TSSCC2DUtil.getScaledWidth(speakerSprite)/2.0f - TSSCC2DUtil.getScaledWidth(speakerSprite)/10.0f, yPos );

		ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
				        
		// The frames sound0_on to sound2_on each use the speaker's content size as their
		// rectangle.
		for (int i = 0; i < 3; i++) {
			animFrames.add(CCSpriteFrame.frame(CCTextureCache.sharedTextureCache().addImage("sound"+i+"_on.png"), 
					CGRect.make(0, 0, speakerSprite.getContentSize().width, speakerSprite.getContentSize().height), CGPoint.ccp(0, 0)));
		}
		
		// Each frame lasts 0.5 seconds, so one cycle takes 1.5 seconds; false means the original
		// frame is not restored when the animation stops.
		final CCAnimation animation = CCAnimation.animation("Speaker", 0.5f, animFrames);
		speakerAction = CCRepeatForever.action(CCAnimate.action(animation, false));
		speakerSprite.addAnimation(animation);
		
		addChild(speakerSprite);
		
	    // Sentence Label
	    final CGSize SentenceLabelSize = CGSize.make(CGRect.minX(speakerSprite.getBoundingBox()) - CGRect.maxX(objOnSheep.getBoundingBox()) , (cardBackGround.getContentSize().height)/2.0f);
	    
	    final PronounceData data = scene.mGameMain.pronounceData.get(id);

		// The base font is one sixth of the card height. When pronunciation data exists, the font
		// drops in steps of 0.5 until pro fits on one line. This measures pro before spaces are
		// removed.
		float labelSize = cardBackGround.getContentSize().height/6;
		if(data != null && data.pro_en != null) {
			do { labelSize-=0.5f; } 
	    	while(scene.getLineCnt(SentenceLabelSize, pro, labelSize) != 1);
		}	    
	    
		String mainText = pro;
		
		// Removing spaces changes only the displayed sentence, not the font size picked above.
		if(scene.mPrefer.getTargetLanguage() == Sentence.CHINIESE || scene.mPrefer.getTargetLanguage() == Sentence.JAPANESE || scene.mPrefer.getTargetLanguage() == Sentence.THAI) {
			mainText = pro.replace(" ", "");
		}
	    
	    final CCLabel mMainLabel = CCLabel.makeLabel(mainText.trim(), SentenceLabelSize, CCLabel.TextAlignment.CENTER, "DroidSans", labelSize, 1);
	    mMainLabel.setColor(ccColor3B.ccWHITE);
	    
	    String mTargetText = tra;

		if(scene.mPrefer.getMainLanguage() == Sentence.CHINIESE || scene.mPrefer.getMainLanguage() == Sentence.JAPANESE || scene.mPrefer.getMainLanguage() == Sentence.THAI) {
			mTargetText = tra.replace(" ", "");
		}
	    
	    // The translation uses the same font size as the sentence.
	    final CCLabel mTarget = CCLabel.makeLabel(mTargetText, SentenceLabelSize, CCLabel.TextAlignment.CENTER, "DroidSans", labelSize, 1);
	    mTarget.setColor(ccColor3B.ccc3(Color.red(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_study_color"))), Color.green(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_study_color"))), Color.blue(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_study_color")))));
	    
	    // These line counts drive the vertical layout below.
	    int mainLineCnt = scene.getLineCnt(SentenceLabelSize, mainText, labelSize);
	    int targetLineCnt = scene.getLineCnt(SentenceLabelSize, mTargetText, labelSize);
	    
	    // The y value reduces to the card centre + targetLineCnt*labelSize/2 + 0.55*labelSize; for
	    // example, labelSize 20 with one translation line gives centre + 10 + 11 = centre + 21.
	    final CGPoint labelPos = CGPoint.ccp(CGRect.maxX(objOnSheep.getBoundingBox()) + SentenceLabelSize.width/2.0f, cardBackGround.getPosition().y+(((labelSize * mainLineCnt) + (labelSize * targetLineCnt) + (labelSize*0.5f))/2.0f - (labelSize * mainLineCnt)/2.0f - (labelSize * 0.2f) + (labelSize*0.5f)));
	    
	    
	    CCLabel mPro = null;
	    CCLabel mProJpKr = null;
	    
	    float shiftProY = 0;
	    
	    if(data != null && data.pro_en != null) {
	    	CGSize proSize = CGSize.make(SentenceLabelSize.width*0.9f, SentenceLabelSize.height);
	    	
	    	// Pronunciation fonts start at 70% of the sentence size. pro_en shrinks in steps of
	    	// 0.2 and the second line in steps of 0.5, each until it fits on one line in 90% of
	    	// the width.
	    	float proSize1 = (labelSize * 0.7f);
	    	float proSize2 = (labelSize * 0.7f);
	    	do { proSize1 -= 0.2f; } while((scene.getLineCnt(proSize, data.pro_en, proSize1)) != 1);
	    	mPro = CCLabel.makeLabel(data.pro_en.trim(), SentenceLabelSize, CCLabel.TextAlignment.CENTER, "DroidSans", proSize1, 1);
	    	
	    	if(data.pro_jp != null || data.pro_kr != null) {
	    		String pText = null;
	    		
	    		if(data.pro_jp != null) {
	    			pText = data.pro_jp;
	    		}

	    		// When both pro_jp and pro_kr are present, pro_kr is used.
	    		if(data.pro_kr != null) {
	    			pText = data.pro_kr;
	    		}

	    		do { proSize2 -= 0.5f; } while((scene.getLineCnt(proSize, pText, proSize2)) != 1);
	    		mProJpKr = CCLabel.makeLabel(pText.trim(), SentenceLabelSize, CCLabel.TextAlignment.CENTER, "DroidSans", proSize2, 1);
	    		
	    		// The same rule as the result card: the shift is 1.6 times the sum of the
	    		// pronunciation font sizes.
	    		shiftProY = (proSize1 + proSize2) * 1.6f;
	    	}
	    	else {
	    		shiftProY = proSize1 * 1.6f;
	    	}
	    	
	    	mPro.setColor(ccColor3B.ccc3(Color.red(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_study_color"))), Color.green(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_study_color"))), Color.blue(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_study_color")))));
	    	
	    	// labelPos is changed in place, so each line is placed relative to the one before it.
	    	labelPos.y = labelPos.y - proSize1 * 1.3f;
	    	mPro.setPosition(labelPos);
	    	addChild(mPro);
	    	
	    	if(mProJpKr != null) {
	    		labelPos.y = labelPos.y - proSize1 * 1.2f;
	    		mProJpKr.setColor(ccColor3B.ccc3(Color.red(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_study_color"))), Color.green(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_study_color"))), Color.blue(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_study_color")))));
	        	mProJpKr.setPosition(labelPos);
	        	addChild(mProJpKr);
	    	}
	    }
	    
	    // The sentence moves back up by shiftProY, above the pronunciation lines; without
	    // pronunciation data shiftProY is 0.
	    labelPos.y = labelPos.y + shiftProY;
    	mMainLabel.setPosition(labelPos);
        addChild(mMainLabel);

        // The translation point drops by 1.1 shifts, gets 0.5 shift back when a second
        // pronunciation line exists, then drops by half the combined line height plus one font
        // size. For example, labelSize 20, one line each and no pronunciation gives 20 + 20 = 40
        // below the sentence.
        labelPos.y = labelPos.y - shiftProY * 1.1f;
        
        if(mProJpKr != null) {
        	labelPos.y = labelPos.y + shiftProY * 0.5f;
        }
        labelPos.y = labelPos.y - ((mainLineCnt + targetLineCnt) * labelSize / 2.0f + labelSize);
    	mTarget.setPosition(labelPos);
    	addChild(mTarget);
        
        // 카드 배경 비트맵 해제
        bitmap.recycle();
	}
	
	@Override
	public void onExit() {
		// Cleanup on the speaker stops its running animation before the references to it, its
		// action, the rectangle and the commander are cleared.
		removeAllChildren(true);
		speakerAction = null;
		if(speakerSprite != null){
			speakerSprite.cleanup();
		}
		speakerSprite = null;
		cardRect = null;
		commander = null;
		super.onExit();
	}
	
	public void setPageIndex(int index){
		pageIndex = index;
	}
	
	public CGRect getCardRect(){
		return cardRect;
	}
	
	/**
	 * true starts the looping animation. false stops all of the speaker's actions and resets it to
	 * the first frame image. Exceptions, such as a null sprite after onExit, are caught and
	 * printed only when GameManager.DEBUG is set.
	 */
	public void setSpeakerPlaying(boolean playing){
		try{
			if(playing == true)
				speakerSprite.runAction(speakerAction);
			else{
				speakerSprite.cleanup();
				speakerSprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sound"+0+"_on.png"));			
			}
		}
		catch(Exception e){
			if(GameManager.DEBUG) e.printStackTrace();
		}
	}
	
	@Override
    public boolean ccTouchesBegan(MotionEvent event) {
		boolean eat = true;
    	try{
    		// The touch is converted to GL space and shifted by the page offset to match card
    		// positions; for example, page 2 on an 800-wide screen turns x 700 into 2300, inside
    		// card 2's span of 1600 to 2400.
    		CGPoint pos = scene.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
			
			pos.x += pageIndex*scene.winSize.width; 
			
			// Only the card on the current page reacts: it switches to sound.png, records the
			// press and consumes the touch.
			if(pageIndex == cardIndex && speakerSprite.getBoundingBox().contains(pos.x,pos.y)){
				speakerSprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sound"+".png"));	
				touchedDown = true;
				return eat;
			}
    	}
		catch(Exception e){
			if(GameManager.DEBUG) e.printStackTrace();
		}
		// Other touches, and any exception above, fall through to the CCLayer default.
		eat = super.ccTouchesBegan(event);
		return eat;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		try{
			CGPoint pos = scene.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
			// The speaker image is reset on every release, before the hit test.
			speakerSprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sound"+0+"_on.png"));
			pos.x += pageIndex*scene.winSize.width;
			
			// Playback starts only if the press also began on this speaker; a release outside the
			// speaker cancels it.
			if(touchedDown && pageIndex == cardIndex && speakerSprite.getBoundingBox().contains(pos.x,pos.y)){
				touchedDown = false;
				
				if (commander != null) {
					// Asks for sound for this card's index with argument 0; messages about the
					// playback go to SoundMessageHandler.
					commander.soundPlay(cardIndex,0,new SoundMessageHandler(this));
				}
				return true;
			}
			// Any release that does not start playback clears the pending press.
			touchedDown = false;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return super.ccTouchesEnded(event);
	}				
}
