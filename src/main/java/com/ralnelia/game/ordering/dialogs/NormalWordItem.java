/*
 * Holds one word tile's sprite, its three textures, its index and its state for a cocos2d layer.
 * Textures must be set first. setTitleAndState then builds the sprite from the normal texture, and
 * setTextureState swaps between the textures. When state is not 1, showOn adds a background badge
 * and a 1-based number label at the sprite's top-right corner, and hideFrom removes them.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.main.GameManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

class NormalWordItem  {

	final GMain scene;
	
	CCSprite sprite; 
	CCSprite overlaySprite;
	CCSprite backgroundSprite;
	CCTexture2D normalTexture;
	CCTexture2D selectedTexture;
	CCTexture2D disabledTexture;
	CCLabel numberLabel;
	
	CGPoint position;
	int index;
	String title;
	int state;
	
	public NormalWordItem(GMain scene, int index) {
		this.scene = scene;
		this.index = index;
	}

	public void setOverlaySprite(CCSprite overlaySprite) {
		this.overlaySprite = overlaySprite;
	}
	
	public void showOn(CCLayer layer) {
		if (state != 1) { // show the word's order number as a hint
			String numStr;
			
			backgroundSprite = TSSCC2DUtil.getScaledSprite("game_num_bg.png");
			// The badge centre is the sprite position plus half its content size, which is the
			// top-right corner under the default centre anchor. sprite must already exist, so
			// setTitleAndState must have run with a normal texture set.
			float posX = sprite.getPosition().x + sprite.getContentSize().width/2.0f;
			float posY = sprite.getPosition().y + sprite.getContentSize().height/2.0f;
			backgroundSprite.setPosition(posX, posY);
			layer.addChild(backgroundSprite);
			
			// The font is 5% of the screen height; for example, a 960-pixel screen gives size 48.
			float size = GameManager.mScreenHeight * 0.05f;
			
			// index is 0-based, so index 0 shows "1".
			numStr = (index+1)+"";
							
			numberLabel = CCLabel.makeLabel(numStr, "DroidSans", size);						           
	        numberLabel.setColor(ccColor3B.ccWHITE);
			numberLabel.setPosition(posX, posY);
			
	        layer.addChild(numberLabel);
		}
	}
	
	public void hideFrom(CCLayer layer) {
		// Removes only what showOn added. The null checks cover a call made before showOn, or made
		// while state was 1.
		if(state != 1 && backgroundSprite != null && numberLabel != null){
			layer.removeChild(backgroundSprite, true);
			layer.removeChild(numberLabel, true);
		}
	}
	
	public void setTitleAndState(String title, int state) {
		this.title = title;
		if(normalTexture != null){
			// A new sprite is made on every call. With no normal texture set, the previous sprite,
			// if any, is kept.
			sprite = CCSprite.sprite(normalTexture);
		}
		this.state = state;
	}

	/**
	 * 0 selects the normal texture, 1 the selected one and 2 the disabled one; any other value
	 * leaves the texture as it is.
	 */
	public void setTextureState(int textureState) {
		switch (textureState) {
		case 0:
			sprite.setTexture(normalTexture);
			break;
		case 1:
			sprite.setTexture(selectedTexture);
			break;
		case 2:
			sprite.setTexture(disabledTexture);
			break;
		default:
			break;
		}
	}

	public void setNormalTexture(CCTexture2D texture) {
		normalTexture = texture;
	}

	public void setSelectedTexture(CCTexture2D texture) {
		selectedTexture = texture;
	}

	public void setDisabledTexture(CCTexture2D texture) {
		disabledTexture = texture;
	}

	/**
	 * The value is only stored; the sprite's own position does not change.
	 */
	public void setPosition(CGPoint position) {
		this.position = position;
	}

	
}
