/*
 * Cocos2d layer that centers a cloud background on the screen and plays an endless four-frame
 * speaking animation over it.
 */
package com.ralnelia.game.ordering.dialogs;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

class SpeakerLayer extends CCLayer
{
	/**
	 * Detaches this layer from its parent with cleanup; the layer must have a parent when this is
	 * called, because getParent() is dereferenced.
	 */
	public void removeSelf()
	{
		this.getParent().removeChild(this, true);
	}

	final NormalGameLayer layer;

	public SpeakerLayer(NormalGameLayer layer)
	{
		super();
		this.layer = layer;
		CCSprite bgSprite = TSSCC2DUtil.getScaledSprite("spaek_cloud.png");
		bgSprite.setPosition(layer.gMain.winSize.width / 2, layer.gMain.winSize.height / 2);
		addChild(bgSprite);

		CCSprite small_sprite = TSSCC2DUtil.getScaledSprite("speak01.png");

		// Frames come from speak01.png through speak04.png. Each frame is cut to the rectangle
		// from 0,0 to the content size of the first image, so all four share that size.
		CCSpriteFrame bear_frames[] = new CCSpriteFrame[4];
		ArrayList<CCSpriteFrame> MoveFrames = new ArrayList<CCSpriteFrame>();

		for (int i = 0; i < bear_frames.length; i++)
		{
			bear_frames[i] = CCSpriteFrame.frame(
					CCTextureCache.sharedTextureCache().addImage("speak0" + (i + 1) + ".png"),
					CGRect.make(0, 0, small_sprite.getContentSize().width, small_sprite.getContentSize().height),
					CGPoint.ccp(0, 0));
			MoveFrames.add(bear_frames[i]);
		}

		// The animated sprite sits at the same screen center as the cloud and is added after it,
		// so it draws on top.
		small_sprite.setPosition(layer.gMain.winSize.width / 2, layer.gMain.winSize.height / 2);
		addChild(small_sprite);

		// At 0.2 s per frame, one loop lasts 0.8 s. CCRepeatForever restarts the loop until the
		// sprite's actions are stopped, which happens at the latest when removeSelf cleans up the
		// layer.
		CCAnimation animation = CCAnimation.animation("SpeakerLayer", 0.2f, MoveFrames);
		small_sprite.addAnimation(animation);
		small_sprite.runAction(CCRepeatForever.action(CCAnimate.action(animation, false)));
	}
}
