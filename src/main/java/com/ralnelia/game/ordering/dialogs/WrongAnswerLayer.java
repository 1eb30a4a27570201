/*
 * Layer that shows the wrong-answer image centred on screen; on exit, every child is removed with
 * cleanup.
 */
package com.ralnelia.game.ordering.dialogs;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

class WrongAnswerLayer extends CCLayer {

	final GMain scene;

	@Override
	public void onExit() {
		removeAllChildren(true);
		super.onExit();
	}
	
	public WrongAnswerLayer(GMain scene) {  // 카드 전체 배경
        super();
        
        this.scene = scene;
        
        // The scaled sprite is placed at the centre of the scene's window size.
        final CCSprite cardBackGround = TSSCC2DUtil.getScaledSprite("game_wrong.png");
        
		cardBackGround.setPosition( scene.winSize.width/2.0f,  scene.winSize.height / 2.0f );
		addChild(cardBackGround);
	}							
}
