/*
 * Draws a row of page dots near the bottom of the screen: five dots, or three in game mode 1. The
 * dot for the current page is highlighted, starting at page 0 and following each onFling.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.util.TSBitmapFactory;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

class StageBottomLayer extends CCLayer implements FlingListener {
	private CCSprite[] mPages;
	/**
	 * Both textures come from the shared cache when the layer is built; onExit drops the
	 * references.
	 */
	private CCTexture2D mNormal = CCTextureCache.sharedTextureCache().addImage("stage_bottom_circle.png");
	private CCTexture2D mCurrent = CCTextureCache.sharedTextureCache().addImage("stage_bottom_circle_selected.png");
	final GMain outer;
	
	@Override
	public void onExit() {
		if (mPages != null) {
			int length = mPages.length;
			for (int i = 0; i < length; i++) {
				if (mPages[i] != null) mPages[i].cleanup();
			}
		}

		removeAllChildren(true);
		mNormal = null;
		mCurrent = null;
		super.onExit();
	}

	@Override
	public void onFling(int page) {
		setCurrent(page);
	}

	public StageBottomLayer(GMain main) {
		outer = main;
		int pageCount = 5;
		if (outer.mGameMain.gameMode == 1) pageCount = 3;

		mPages = new CCSprite[pageCount];
		// Dots are spaced two scaled widths apart, so starting (pageCount − 1) widths left of
		// centre keeps the row centred. With 5 dots of width 20, they run from centre − 80 to
		// centre + 80.
		float x = (outer.winSize.width / 2f) - ((float) (mNormal.getWidth() * TSBitmapFactory.width_rate) * (pageCount - 1));
		float y = (mNormal.getContentSize().height * (float) TSBitmapFactory.height_rate) * 0.75f;
		for (int i = 0; i < pageCount; i++) {
			mPages[i] = TSSCC2DUtil.getScaledSprite(mNormal);
			mPages[i].setPosition(x, y);
			addChild(mPages[i]);
			x += TSSCC2DUtil.getScaledWidth(mPages[i]) * 2;
		}
		setCurrent(0);
	}

	/**
	 * Gives the dot at page the selected texture and every other dot the normal one; a page
	 * outside the range leaves all dots normal.
	 */
	public void setCurrent(int page) {
		int length = mPages.length;
		for (int i = 0; i < length; i++) {
			if (i == page) {
				mPages[i].setTexture(mCurrent);
			} else {
				mPages[i].setTexture(mNormal);
			}
		}
	}
}
