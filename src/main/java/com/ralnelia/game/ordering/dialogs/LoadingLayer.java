/*
 * Shows a full-screen loading overlay: a black backdrop, a centred sprite spinning once per
 * second, and a localized label beneath it that fades in and out. The constructor builds and
 * starts everything, and leaving the scene clears it.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.util.MultiLangRcs;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

class LoadingLayer extends CCLayer{
	final GMain outer;
	
	public LoadingLayer( final GMain aMain ){
		outer = aMain;
		try{
			addChild(CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 255)));
			CCSprite aSprite = TSSCC2DUtil.getScaledSprite("loading_1.png");
			aSprite.setPosition( aMain.winSize.width/2 , aMain.winSize.height/2 );
			CCRepeatForever aAction = CCRepeatForever.action(CCRotateBy.action(1, 360));
			addChild(aSprite);
			
			// Font size is the sprite's scaled height, so the text scales with the image.
			CCLabel aLabel = CCLabel.makeLabel(MultiLangRcs.getString(aMain.mContext, "str_loading"), "DroidSans", TSSCC2DUtil.getScaledHeight(aSprite));
			aLabel.setColor( ccColor3B.ccWHITE );

			// Sits 1.5 sprite heights below centre, e.g. height 40 on an 800-high screen gives y =
			// 400 - 60 = 340.
			aLabel.setPosition( aMain.winSize.width/2 
					, aSprite.getPosition().y - (TSSCC2DUtil.getScaledHeight(aSprite)*1.5f) );
			
			CCRepeatForever aBlinkAction = CCRepeatForever.action(CCSequence.actions(CCFadeIn.action(0.5f), CCFadeOut.action(0.5f)));
			addChild( aLabel );
			aSprite.runAction( aAction );
			aLabel.runAction( aBlinkAction );	
		} catch( Exception e ){
			// On failure, children already added stay on the layer.
			e.printStackTrace();
		}
	}
	
    @Override
    public void onExit(){
    	// Passing true also stops the repeating rotate and blink actions.
    	removeAllChildren(true);
    	super.onExit();
    }
}
