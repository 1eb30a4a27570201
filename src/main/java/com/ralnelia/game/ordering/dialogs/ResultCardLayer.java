/*
 * Builds a result card centred on screen. It holds a background, an optional combo badge above the
 * card, the sentence in black, optional pronunciation lines in the target_pronounce_result_color
 * resource, and the translation in white near the bottom. Font sizes come from getFontSize, or
 * from shrinking the size until getLineCnt reports exactly one line. A single CGPoint, labelPos,
 * is moved step by step to stack the upper labels. onExit removes every child with cleanup.
 */
package com.ralnelia.game.ordering.dialogs;

import android.graphics.Color;

import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.vo.PronounceData;
import com.ralnelia.game.ordering.vo.Sentence;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

class ResultCardLayer extends CCLayer {

	final GMain scene;

	/**
	 * A comboCount of 0 shows no badge. A positive count n uses scene.mComboNumber[n-1], so n must
	 * not exceed that array's length. id selects the entry in pronounceData.
	 */
	public ResultCardLayer(GMain scene, int comboCount, String pro, String tra, int id) {  // 카드 전체 배경
        super();
        
        this.scene = scene;
        
        final CCSprite cardBackGround = TSSCC2DUtil.getScaledSprite("scroe_checkbox_bg.png");
        
    	final float centerX = scene.winSize.width/2.0f;
  		
  		cardBackGround.setPosition(centerX, scene.winSize.height / 2.0f);
		addChild(cardBackGround);
		
	    // Sentence Label
	    final float LABEL_WIDTH = TSSCC2DUtil.getScaledWidth(cardBackGround) - TSSCC2DUtil.getScaledWidth(cardBackGround) * 0.17f;
	    final float LABEL_HEIGHT = TSSCC2DUtil.getScaledHeight(cardBackGround) - TSSCC2DUtil.getScaledHeight(cardBackGround) * 0.32f;
	    final float rateFontSize = LABEL_HEIGHT * 0.18f;

	    CGSize SentenceLabelSize;
	    
	    // The sentence gets the top two thirds of the label height; the translation later gets the
	    // remaining third.
	    SentenceLabelSize = CGSize.make(LABEL_WIDTH, LABEL_HEIGHT * 0.67f);
	    
	    String mainText = pro;
	    String targetText = tra;
	    
		// When the target language is Sentence.CHINIESE, JAPANESE or THAI, spaces are removed from
		// the sentence. The translation is treated the same way based on the main language.
		if(scene.mPrefer.getTargetLanguage() == Sentence.CHINIESE || scene.mPrefer.getTargetLanguage() == Sentence.JAPANESE || scene.mPrefer.getTargetLanguage() == Sentence.THAI) {
			mainText = pro.replace(" ", "");
		}
		
		if(scene.mPrefer.getMainLanguage() == Sentence.CHINIESE || scene.mPrefer.getMainLanguage() == Sentence.JAPANESE || scene.mPrefer.getMainLanguage() == Sentence.THAI) {
			targetText = tra.replace(" ", "");
		}
	    
        if(comboCount > 0){
    		final CCSprite objOnComboText = scene.mComboNumber[comboCount-1];
    		// The badge's centre sits 20% of its own height above the card's top edge.
    		objOnComboText.setPosition( centerX, CGRect.maxY(cardBackGround.getBoundingBox()) + objOnComboText.getContentSize().height * 0.2f);
 			addChild(objOnComboText);
    	}
	    	    
        float labelSize = scene.getFontSize(SentenceLabelSize, mainText, rateFontSize);
        
        final PronounceData data = scene.mGameMain.pronounceData.get(id);
        
        // Pronunciation fonts start from 60% of the sentence size, taken before any shrinking.
        float labelSize2 = labelSize * 0.6f;

		// When pronunciation data is present, the sentence font drops in steps of 1.5 until the
		// text fits on one line in 80% of the label width. The do-while always drops the size at
		// least once, and the loop needs some size that gives exactly one line.
		if(data != null && data.pro_en != null) {
			CGSize proSize = CGSize.make(SentenceLabelSize.width * 0.8f, SentenceLabelSize.height);
						
			do { labelSize-=1.5f; } 
	    	while(scene.getLineCnt(proSize, mainText, labelSize) != 1);
		}
	    	 
	    final CCLabel mMainLabel = CCLabel.makeLabel(mainText, SentenceLabelSize, CCLabel.TextAlignment.CENTER, "DroidSans", labelSize, 1);
	    
	    float shiftpY = 0;
	    // The starting point is centred horizontally. Its y is below the card's top edge by 16% of
	    // the card height plus half the label height.
	    final CGPoint labelPos = CGPoint.ccp(scene.winSize.width/2.0f, CGRect.maxY(cardBackGround.getBoundingBox()) - TSSCC2DUtil.getScaledHeight(cardBackGround) * 0.16f - SentenceLabelSize.height/2.0f);
		
	    if(data != null && data.pro_en != null) {
	    	CGSize proSize = CGSize.make(SentenceLabelSize.width*0.9f, SentenceLabelSize.height);
	    	
	    	float proSize1 = labelSize2;
	    	float proSize2 = labelSize2;
	    	// Each pronunciation font drops by 1 until its text fits on one line in 90% of the
	    	// label width.
	    	do { proSize1 -= 1; } while((scene.getLineCnt(proSize, data.pro_en, proSize1)) != 1);
	    	final CCLabel mPro = CCLabel.makeLabel(data.pro_en.trim(), SentenceLabelSize, CCLabel.TextAlignment.CENTER, "DroidSans", proSize1, 1);
	    	
	    	CCLabel mProJpKr = null;
	    	
	    	if(data.pro_jp != null || data.pro_kr != null) {
	    		String pText = null;
	    		
	    		if(data.pro_jp != null) {
	    			pText = data.pro_jp;
	    		}

	    		// When both pro_jp and pro_kr are present, pro_kr is used because it is assigned
	    		// last.
	    		if(data.pro_kr != null) {
	    			pText = data.pro_kr;
	    		}

	    		do { proSize2 -= 1; } while(scene.getLineCnt(proSize, pText, proSize2) != 1);
	    		mProJpKr = CCLabel.makeLabel(pText.trim(), SentenceLabelSize, CCLabel.TextAlignment.CENTER, "DroidSans", proSize2, 1);
	    		
	    		// shiftpY later lifts the sentence above the pronunciation lines; for example,
	    		// sizes 20 and 18 give (20+18)*1.6 = 60.8.
	    		shiftpY = (proSize1 + proSize2) * 1.6f;
	    	}
	    	else {
	    		shiftpY = proSize1 * 1.6f;
	    	}
			
	    	mPro.setColor(ccColor3B.ccc3(Color.red(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_result_color"))), Color.green(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_result_color"))), Color.blue(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_result_color")))));
	    	// The first pronunciation line sits 0.8 of its font size below the starting point, and
	    	// the second line sits a further proSize1 lower.
	    	labelPos.y = (float) (labelPos.y - proSize1 * 0.8);
	    	mPro.setPosition(labelPos);
	    	addChild(mPro);

	    	if(mProJpKr != null) {
	    		labelPos.y = labelPos.y - proSize1;
	    		mProJpKr.setColor(ccColor3B.ccc3(Color.red(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_result_color"))), Color.green(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_result_color"))), Color.blue(scene.getResources().getColor(TSResourceManager.r(scene.mContext, "color", "target_pronounce_result_color")))));
	        	mProJpKr.setPosition(labelPos);
	        	addChild(mProJpKr);
	    	}
	    }
	    
	    // Without pronunciation data shiftpY is 0, so the sentence stays at the starting point.
	    labelPos.y = labelPos.y + shiftpY;
	    mMainLabel.setColor(ccColor3B.ccBLACK);
	    mMainLabel.setPosition(labelPos);
        addChild(mMainLabel);
        
        // The translation uses the lower third of the label height, with a base font rate of 11%.
        SentenceLabelSize = CGSize.make(LABEL_WIDTH, LABEL_HEIGHT * 0.33f);
        final float rateFontSize2 = LABEL_HEIGHT * 0.11f;
	    
        final CGSize SentenceLabelSize2 = SentenceLabelSize;
        float labelSize2nd = scene.getFontSize(SentenceLabelSize2, targetText, rateFontSize2);	    
	    final CCLabel mTarget = CCLabel.makeLabel(targetText, SentenceLabelSize2, CCLabel.TextAlignment.CENTER, "DroidSans", labelSize2nd, 1);
	    mTarget.setColor(ccColor3B.ccWHITE);
    	
    	// Mirrors the sentence placement from the bottom: the centre is above the card's bottom
    	// edge by 16% of the card height plus half the area height.
    	final CGPoint labelPos2 = CGPoint.ccp(scene.winSize.width/2.0f, CGRect.minY(cardBackGround.getBoundingBox()) + TSSCC2DUtil.getScaledHeight(cardBackGround) * 0.16f + SentenceLabelSize2.height/2.0f);
    	mTarget.setPosition(labelPos2);
    	addChild(mTarget);
	}
	
	@Override
	public void onExit() {
		// Detaches every child with cleanup, including the combo sprite taken from the scene's
		// array.
		removeAllChildren(true);
		super.onExit();
	}
}
