/*
 * Cocos2d layer that stacks three scaled sprites around one point: a background centered on it, a
 * level-up banner raised by half its height, and a number image chosen by the level value, lowered
 * by half its height.
 */
package com.ralnelia.game.ordering.dialogs;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

class LevelUpLayer extends CCLayer
{
	/**
	 * Children are removed with cleanup before the parent's exit runs, so their actions are
	 * released when the layer leaves the scene.
	 */
	public void onExit()
	{
		this.removeAllChildren(true);
		super.onExit();
	};

	final StageClear stageClear;

	public LevelUpLayer(StageClear stageClear, int i, CGPoint pos)
	{
		super();
		this.stageClear = stageClear;
		CCSprite bottomLayer = TSSCC2DUtil.getScaledSprite("level_up_bg1.png");

		bottomLayer.setPosition(pos);
		addChild(bottomLayer);
		CCSprite levelupLayer = TSSCC2DUtil.getScaledSprite("level_up.png");
		levelupLayer.setPosition(pos.x + TSSCC2DUtil.getScaledWidth(levelupLayer) / 10,
				pos.y + TSSCC2DUtil.getScaledHeight(levelupLayer) / 2);
		addChild(levelupLayer);
		
		// The image name is built from the level value, so for i = 3 this loads level_up_3.png.
		CCSprite levelUpNumberLayer = TSSCC2DUtil.getScaledSprite("level_up_" + i + ".png");
		levelUpNumberLayer.setPosition(pos.x + TSSCC2DUtil.getScaledWidth(levelUpNumberLayer) / 8,
							pos.y - TSSCC2DUtil.getScaledHeight(levelUpNumberLayer) / 2);
		addChild(levelUpNumberLayer);
		
	}
}
