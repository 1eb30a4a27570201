/*
 * A touchable stage button for the stage list. It draws a top tile carrying the stage number, a
 * bottom tile with stars, and for some types a lock image onto one bitmap, then uploads that
 * bitmap as a texture. A normal and a pressed ("over") texture are each composed once and reused
 * until onExit clears them. A touch that begins inside the sprite on the visible page shows the
 * pressed texture. A release inside plays a sound and selects the stage, and every handled release
 * restores the normal texture. Touches are ignored while the main object reports scrolling.
 */
package com.ralnelia.game.ordering.dialogs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralnelia.game.ordering.main.GameManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

class StageSpriteLayer extends CCLayer
{
	/**
	 * Set when a press begins inside this stage, so a release only selects a stage that was
	 * pressed here.
	 */
	private boolean touched = false;
	private int stageType;
	private int stageNumber;
	private int starCount;
	private CCSprite sprite;

	/**
	 * Cached composed textures for the released and pressed states; each is null until first
	 * built.
	 */
	private CCTexture2D normalTexture, overTexture;

	final GMain main;

	public StageSpriteLayer(GMain main, int stageType, int stageNumber, float x, float y, int starCount)
	{
		super();
		this.main = main;
		this.setIsTouchEnabled(true);

		this.stageType = stageType;
		this.stageNumber = stageNumber;
		this.starCount = starCount;
		// stageNumber and starCount must be set before this call, because the composed texture
		// draws them.
		sprite = CCSprite.sprite(createStageTexture(stageType, starCount, false));
		
		if ( sprite != null)
		{
			sprite.setPosition(x, y);
			this.addChild(sprite);
		}
	}

	/**
	 * Drops the sprite and both texture references before removing the children, so later calls
	 * compose new textures. The cache entries are replaced when a texture is next composed.
	 */
	public void onExit()
	{
		if (sprite != null) sprite.cleanup();
		sprite = null;
		normalTexture = null;
		overTexture = null;
		this.removeAllChildren(true);
		super.onExit();
	};

	private CCTexture2D createStageTexture(int type, int starCount, boolean isOver)
	{
		// Also overwrites stageType with the given type; every caller here passes the current
		// stageType.
		stageType = type;
		if (isOver)
		{
			if (overTexture != null) return overTexture;
		}
		else
		{
			if (normalTexture != null) return normalTexture;
		}
		Bitmap topBitmap = null;
		Bitmap botBitmap = null;

		// Type 3 uses the pink tile on every fifth stage (for example 15) and the green tile
		// otherwise, always over the star background.
		if (type == 3)
		{
			if ((stageNumber % 5) == 0)
			{
				topBitmap = main.mStagePink;
				botBitmap = main.mStageStarBg;
			}
			else
			{
				topBitmap = main.mStageGreen;
				botBitmap = main.mStageStarBg;
			}
		}
		else
		{
			switch (type)
			{
			case 0:
				topBitmap = main.mStageGreen;
				botBitmap = main.mStageStarBg;
				break;
			case 1:
				topBitmap = main.mStagePink;
				botBitmap = main.mStageStarBg;
				break;
			case 2:
				topBitmap = main.mStageRock;
				botBitmap = main.mStageRockBg;
				break;
			// Any type other than 0 to 3 produces no texture.
			default:
				return null;
			}
		}
		if (topBitmap == null || botBitmap == null) return null;

		// The canvas width comes from the top tile, and its height is the sum of both tile
		// heights.
		Bitmap destBmp = Bitmap.createBitmap(topBitmap.getWidth(), topBitmap.getHeight() + botBitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(destBmp);

		float startY = 0;
		canvas.drawBitmap(topBitmap, 0, startY, null);
		// Only types 0 and 1 get a stage number; the normal and pressed variants come from
		// separate digit arrays.
		if (type == 1 || type == 0)
		{
			// Stages 10 to 99 draw tens then ones, centered as a pair: for stage 37, lastTwo is 3
			// and lastOne is 7.
			int lastOne = stageNumber % 10;
			int lastTwo = stageNumber / 10;
			if (stageNumber > 9 && stageNumber < 100)
			{
				Bitmap lastBitmap = null;
				Bitmap lastTwoBitmap = null;
				if (type == 1)
				{
					if (isOver)
					{
						lastBitmap = main.mStageNumSpecialOver[lastOne];
						lastTwoBitmap = main.mStageNumSpecialOver[lastTwo];
					}
					else
					{
						lastBitmap = main.mStageNumSpecial[lastOne];
						lastTwoBitmap = main.mStageNumSpecial[lastTwo];
					}
				}
				else
				{
					if (isOver)
					{
						lastBitmap = main.mStageNumNormalOver[lastOne];
						lastTwoBitmap = main.mStageNumNormalOver[lastTwo];
					}
					else
					{
						lastBitmap = main.mStageNumNormal[lastOne];
						lastTwoBitmap = main.mStageNumNormal[lastTwo];
					}
				}
				int totalWidth = +lastBitmap.getWidth() + lastTwoBitmap.getWidth();
				// Digits are centered on the whole canvas height, not just the top tile.
				canvas.drawBitmap(lastTwoBitmap, (destBmp.getWidth() - totalWidth) / 2, (destBmp.getHeight() - lastTwoBitmap
						.getHeight()) / 2, null);
				canvas.drawBitmap(lastBitmap, (destBmp.getWidth() - totalWidth) / 2 + lastTwoBitmap.getWidth(),
						(destBmp.getHeight() - lastBitmap.getHeight()) / 2, null);
			}
			else
			{
				// All other numbers index the digit array directly, with stage 100 mapped to index
				// 10, so each array needs at least 11 entries.
				int drawIndex = stageNumber;
				if (stageNumber == 100) drawIndex = 10;
				Bitmap drawBmp = null;
				if (type == 1)
				{
					if (isOver)
					{
						drawBmp = main.mStageNumSpecialOver[drawIndex];
					}
					else
					{
						drawBmp = main.mStageNumSpecial[drawIndex];
					}
				}
				else
				{
					if (isOver)
					{
						drawBmp = main.mStageNumNormalOver[drawIndex];
					}
					else
					{
						drawBmp = main.mStageNumNormal[drawIndex];
					}
				}
				canvas.drawBitmap(drawBmp, (destBmp.getWidth() - drawBmp.getWidth()) / 2, (destBmp.getHeight() - drawBmp
						.getHeight()) / 2, null);
			}
		}
		startY += topBitmap.getHeight();
		// The bottom tile is drawn directly below the top tile.
		canvas.drawBitmap(botBitmap, 0, startY, null);

		if (starCount > 0)
		{
			int totalLength = main.mStarYellow.getWidth() * starCount;
			// Gaps are sized as if five stars filled the width, and the row is centered. For
			// example, width 100 and star 16 give gap 4; three stars give a length of 60 and start
			// at x 20 + 2 = 22.
			int starGapSpace = (destBmp.getWidth() - main.mStarYellow.getWidth() * 5) / 5;
			totalLength += starGapSpace * starCount;
			float startX = (destBmp.getWidth() - totalLength) / 2 + starGapSpace / 2;
			// Stars are vertically centered inside the bottom tile.
			float top = (botBitmap.getHeight() - main.mStarYellow.getHeight()) / 2 + startY;
			for (int i = 0; i < starCount; i++)
			{
				canvas.drawBitmap(main.mStarYellow, startX, top, null);
				startX += main.mStarYellow.getWidth() + starGapSpace;
			}
		}

		if (type == 3 || type == 2)
		{
			// Types 2 and 3 get the lock image centered on the whole canvas.
			canvas.drawBitmap(main.mLock, (destBmp.getWidth() - main.mLock.getWidth()) / 2,
					(destBmp.getHeight() - main.mLock.getHeight()) / 2, null);
		}

		if (isOver)
		{
			// Any texture already cached under this per-stage, per-state key is removed first, so
			// the new bitmap takes the key.
			CCTextureCache.sharedTextureCache().removeTexture("getStageSpriteOver" + stageNumber);
			overTexture = CCTextureCache.sharedTextureCache().addImage(destBmp, "getStageSpriteOver" + stageNumber);

			if (destBmp != null) destBmp.recycle();
			destBmp = null;
			return overTexture;
		}
		else
		{
			CCTextureCache.sharedTextureCache().removeTexture("getStageSprite" + stageNumber);
			normalTexture = CCTextureCache.sharedTextureCache().addImage(destBmp, "getStageSprite" + stageNumber);

			if (destBmp != null) destBmp.recycle();
			destBmp = null;
			return normalTexture;
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		try
		{
			// Screen coordinates are converted to GL space before hit testing.
			CGPoint pt = main.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
			if (!main.isScroll && isTouchInside(pt))
			{
				// Switch to the pressed texture and remember that the press started here.
				sprite.setTexture(createStageTexture(stageType, starCount, true));
				touched = true;
				return true;
			}
		}
		catch (Exception e)
		{
			if (GameManager.DEBUG) e.printStackTrace();
		}
		return super.ccTouchesBegan(event);
	}

	public boolean ccTouchesEnded(MotionEvent event)
	{
		try
		{
			CGPoint pt = main.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
			// Recreates the sprite if it was cleared, then restores the normal texture, so a press
			// dragged outside ends unpressed.
			if (sprite == null) sprite = CCSprite.sprite(createStageTexture(stageType, starCount, false));
			sprite.setTexture(createStageTexture(stageType, starCount, false));
			// Selection needs no scrolling, a press that began on this stage, and a release still
			// inside it; it then plays sound 3 and passes the stage number and type to the main
			// object.
			if (!main.isScroll && touched && isTouchInside(pt))
			{
				main.mSoundManager.playSound(3);
				main.onStageSeleted(stageNumber, stageType);
				return true;
			}
			touched = false;
		}
		catch (Exception e)
		{
			if (GameManager.DEBUG) e.printStackTrace();
		}
		return super.ccTouchesEnded(event);
	}

	// stages are laid out 20 per page; only the visible page accepts touches
	private boolean isTouchInside(CGPoint pt)
	{
		try
		{
			if (main.mStageListLayer != null)
			{
				// The touch x is shifted by the current page index times the screen width, so it
				// is compared across the whole strip of pages; this changes the caller's point
				// object.
				pt.x += main.mStageListLayer.mCurrentIdx * main.winSize.width;
				// Stage 20 gives 20 / 20 = 1, then minus 1, which is page 0; stage 21 gives page
				// 1.
				int targetPage = stageNumber / 20;
				if (stageNumber % 20 == 0) targetPage--;
				// Both the bounding box and the page must match. A null stage list layer or an
				// exception yields false.
				if (sprite.getBoundingBox().contains(pt.x, pt.y) && targetPage == main.mStageListLayer.mCurrentIdx)
				{
					return true;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
