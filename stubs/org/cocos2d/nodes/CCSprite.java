// Stands in for cocos2d-android (org.cocos2d.nodes.CCSprite): a node showing a texture; its content
// size is the texture's size. Nothing is drawn.
package org.cocos2d.nodes;

import android.graphics.Bitmap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	protected CCSprite(CCTexture2D texture) {
		setAnchorPoint(0.5f, 0.5f);
		if (texture != null) {
			setContentSize(CGSize.make(texture.getWidth(), texture.getHeight()));
		}
	}

	public static CCSprite sprite(CCTexture2D texture) {
		return new CCSprite(texture);
	}

	public static CCSprite sprite(Bitmap bitmap, String key) {
		return new CCSprite(CCTextureCache.sharedTextureCache().addImage(bitmap, key));
	}

	/** Like cocos2d, keeps the content size. */
	public void setTexture(CCTexture2D texture) {
	}

	public void addAnimation(CCAnimation animation) {
	}
}
