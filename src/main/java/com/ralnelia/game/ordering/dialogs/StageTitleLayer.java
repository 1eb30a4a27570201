/*
 * Shows the category title button at the top left and sets gMain.StagePageCnt for the category,
 * which the stage list reads when sizing its pages. The constructor creates and places the sprite.
 * init swaps the texture and page count for the current category and language suffix without
 * moving the sprite.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.util.MultiLangRcs;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

class StageTitleLayer extends CCLayer{	
	final GMain gMain;
	private CCSprite mCategoryTitle;

	public StageTitleLayer(GMain game){
		super();
		
		gMain = game;
		// Category must be 1, 2 or 3, or mCategoryTitle is still null when it is positioned below.
		// Three pages of 20 hold category 1's 50 stages, and five pages hold the 100 stages of the
		// others.
		if(game.mGameMain.category == 1){
			mCategoryTitle = TSSCC2DUtil.getScaledSprite("btn_baisc"+MultiLangRcs.getLangPostFix(game.mContext)+".png");
			game.StagePageCnt = 3;
		}
		else if(game.mGameMain.category == 2){
			mCategoryTitle = TSSCC2DUtil.getScaledSprite("btn_life"+MultiLangRcs.getLangPostFix(game.mContext)+".png");
			game.StagePageCnt = 5;
		}
		else if(game.mGameMain.category == 3){
			mCategoryTitle = TSSCC2DUtil.getScaledSprite("btn_business"+MultiLangRcs.getLangPostFix(game.mContext)+".png");
			game.StagePageCnt = 5;
		}

		mCategoryTitle.setPosition(TSSCC2DUtil.getScaledWidth(mCategoryTitle) - TSSCC2DUtil.getScaledWidth(mCategoryTitle)/4,
				game.winSize.height - game.winSize.height/24 - TSSCC2DUtil.getScaledHeight(mCategoryTitle)/2);
		addChild(mCategoryTitle);
	}

	public void init(){
		if(gMain.mGameMain.category == 1){
			mCategoryTitle.setTexture(CCTextureCache.sharedTextureCache().addImage("btn_baisc"+MultiLangRcs.getLangPostFix(gMain.mContext)+".png"));
			gMain.StagePageCnt = 3;
		} else if(gMain.mGameMain.category == 2){
			mCategoryTitle.setTexture(CCTextureCache.sharedTextureCache().addImage("btn_life"+MultiLangRcs.getLangPostFix(gMain.mContext)+".png"));
			gMain.StagePageCnt = 5;
		} else if(gMain.mGameMain.category == 3){
			mCategoryTitle.setTexture(CCTextureCache.sharedTextureCache().addImage("btn_business"+MultiLangRcs.getLangPostFix(gMain.mContext)+".png"));
			gMain.StagePageCnt = 5;
		}
	}
}
