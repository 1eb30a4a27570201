/*
 * Helpers that scale sprites by the global width and height rates from TSBitmapFactory and report
 * the resulting on-screen size.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.util.TSBitmapFactory;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class TSSCC2DUtil
{
	/**
	 * The scaled size is the content size times the rate; for example, width 200 at rate 1.5 gives
	 * 300.
	 */
	public static float getScaledWidth(CCSprite sprite)
	{
		return sprite.getContentSize().width * (float)TSBitmapFactory.width_rate;
	}

	public static float getScaledHeight(CCSprite sprite)
	{
		return sprite.getContentSize().height * (float)TSBitmapFactory.height_rate;
	}

	/**
	 * Loads the image through the shared texture cache and applies both rates as the sprite's
	 * scale, so getScaledWidth and getScaledHeight match its drawn size.
	 */
	public static CCSprite getScaledSprite(String file)
	{
		CCSprite returnSprite = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(file));
		returnSprite.setScaleX((float)TSBitmapFactory.width_rate);
		returnSprite.setScaleY((float)TSBitmapFactory.height_rate);
		return returnSprite;
	}
	
	public static CCSprite getScaledSprite(CCTexture2D texture)
	{
		CCSprite returnSprite = CCSprite.sprite(texture);
		returnSprite.setScaleX((float)TSBitmapFactory.width_rate);
		returnSprite.setScaleY((float)TSBitmapFactory.height_rate);
		return returnSprite;
	}
}
