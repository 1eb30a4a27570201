/*
 * Fills the window with one background sprite. Scenes share this layer and switch its image by
 * index into GMain's mBg array.
 */
package com.ralnelia.game.ordering.dialogs;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

class MainBgLayer extends CCLayer {
    CCSprite backgroundSprite;
    final GMain main;

    public MainBgLayer(GMain main) {
        this.main = main;
        this.backgroundSprite = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("main_bg.png"));
        this.backgroundSprite.setTag(1);
        this.backgroundSprite.setAnchorPoint(0.0f, 0.0f);
        // X and Y are scaled separately, so the image is stretched without keeping its aspect
        // ratio. For example, a 480×800 image in a 1080×1920 window gets scaleX 2.25 and scaleY
        // 2.4.
        this.backgroundSprite.setScaleX(main.winSize.width / this.backgroundSprite.getContentSize().width);
        this.backgroundSprite.setScaleY(main.winSize.height / this.backgroundSprite.getContentSize().height);
        addChild(this.backgroundSprite);
    }

    public void setBackground(int type) {
        // The type must be a valid index into mBg. The anchor and scale are set again from the
        // sprite's current content size.
        this.backgroundSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(this.main.mBg[type]));
        this.backgroundSprite.setAnchorPoint(0.0f, 0.0f);
        this.backgroundSprite.setScaleX(this.main.winSize.width / this.backgroundSprite.getContentSize().width);
        this.backgroundSprite.setScaleY(this.main.winSize.height / this.backgroundSprite.getContentSize().height);
    }
}
