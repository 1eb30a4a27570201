package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.util.TSBitmapFactory;
import com.ralnelia.game.ordering.util.TSResourceManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

class GMain$MainTitleLayer extends CCLayer {

	final GMain owner;

	CCSprite mAppTitle;

	public GMain$MainTitleLayer(GMain gMain) {
		owner = gMain;

		init();
	}

	public void init() {
		if (mAppTitle != null)
			removeChild(mAppTitle, true);

		int lang = TSPreference.getInstance(owner.mContext)
				.getTargetLanguage();
		mAppTitle = CCSprite.sprite(CCTextureCache.sharedTextureCache()
				.addImage(
						TSResourceManager.getMainTitleLangFile(
								owner.mContext, lang)));
		mAppTitle.setScaleX((float) TSBitmapFactory.width_rate);
		mAppTitle.setScaleY((float) TSBitmapFactory.height_rate);
		mAppTitle.setPosition(CGPoint.make(owner.winSize.width / 2.0f, owner.winSize.height - TSSCC2DUtil.getScaledHeight(mAppTitle) / 2.0f
				- owner.winSize.height
				/ 24f));
		addChild(mAppTitle);
	}

}
