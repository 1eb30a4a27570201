/*
 * Animates a wolf sprite that glides from the right edge of a play area toward its centre while
 * fading in and then out. setInit places the wolf and arms the fade. After that, onDraw is called
 * once per frame: it moves the wolf one step along a straight line toward mDestX/mDestY and draws
 * it with the current alpha. When the fade bottoms out, isAnimated becomes true and isWolfShow
 * false. From then on onDraw still moves the wolf but draws it fully transparent.
 */
package com.ralnelia.game.ordering.vo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.TSBitmapFactory;
import com.ralnelia.game.ordering.util.TSDeviceInfo;

import java.util.Random;

public class SpecialWolf {
	private Context					context;
	public float						mX;
	public float						mY;
	private float						xSpeed		= 30;
	private float						ySpeed		= 30;
	public float						mXMaxSpeed	= 30;
	public float						mYMaxSpeed	= 30;
	public float						mSpeedRateForResoultion	=1.0f;
	
	private int							alphaStart	= 10;
	private int							alphaStep	= -6;
	/**
	 * With a step of -6, the floor is 6, so the fade-out ends once alpha reaches 6 or less.
	 */
	private int							minAlpha = -alphaStep;
	public boolean						isAnimated	= false;
	public boolean						isWolfShow = false;
	private Paint						paint;
	private int							alpha;
	private int							alphaDelta;

	/**
	 * onDraw skips updateAlpha on the frame where the counter passes this value and then resets
	 * the counter. As a result, the fade advances on 10 of every 11 drawn frames.
	 */
	private int							frameInterval	= 10;
	private int							frameCounter	= 0;

	private Bitmap						bitmap;
	private Bitmap						normalBitmap;
	private Bitmap						flippedBitmap;

	private final int					modeNormal	= 0;
	private final int					modeFlipped	= 1;
	private int							flipIndex	= 0;
	
	public float 						mDestX;
	public float 						mDestY; 

	public SpecialWolf(Context context) {
		this.context = context;
		this.alpha = alphaStart;
		this.alphaDelta = this.alphaStart;
		this.paint = new Paint();
		this.paint.setAlpha(this.alpha);

		TSBitmapFactory bf = TSBitmapFactory.getInstance(this.context);
		
		TSDeviceInfo di = TSDeviceInfo.getInstance(this.context);
		if(di.screen_density_dpi == 480){
			xSpeed = xSpeed * 4;
			ySpeed = ySpeed * 4;
		}
		
		this.bitmap = bf.getBitmap("special_wolf");
		this.normalBitmap = bitmap;

		Matrix mat = new Matrix();
		// Scaling x by -1 mirrors the sprite horizontally, giving the flipped copy.
		mat.setScale(-1.0f, 1.0f);
		this.flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, false);
		
		//set default goal
		mDestX = (GameManager.mScreenWidth - bitmap.getWidth())/2;
		mDestY = (GameManager.mScreenHeight - bitmap.getHeight())/2;
		
		// Doubles every per-frame step that onDraw computes from the max speeds.
		if(GameManager.TARGET_DEVICE == 1) mSpeedRateForResoultion = 2.0f;
	}

	public void onDraw(Canvas canvas) {		
		if (flipIndex == modeNormal) {
			bitmap = this.normalBitmap;
		}
		else {
			bitmap = this.flippedBitmap;
		}
		float percentOfSpeedX = 1;// 목표점을 예측하는 퍼센트
		float percentOfSpeedY = 1;// 목표점을 예측하는 퍼센트
		float tmpx = Math.abs(mX - mDestX);
		float tmpy = Math.abs(mY - mDestY);
		
		// The shorter axis speed is scaled by its ratio to the longer one, so both coordinates
		// arrive together. For example, 60 px of x distance and 30 px of y distance give full
		// speed on x and half speed on y.
		if(tmpx > tmpy)
		{
			percentOfSpeedY = tmpy/tmpx;
		}
		else
		{
			percentOfSpeedX = tmpx/tmpy;
		}
		
		//가로축일때
		if (mX > mDestX) {
			xSpeed = percentOfSpeedX * -mXMaxSpeed * mSpeedRateForResoultion;
		}
		else {
			xSpeed = percentOfSpeedX * mXMaxSpeed * mSpeedRateForResoultion;
		}
		tmpx = mX - mDestX;
		// Within 5 px, the step becomes exactly the remaining distance, so the wolf lands on the
		// target instead of overshooting it. For example, a wolf 3 px to the right of the target
		// gets a step of -3.
		if(Math.abs(tmpx) < 5) xSpeed = -tmpx;
		else if(tmpx == 0) xSpeed = 0;
		mX += xSpeed;
		
		//세로축일때
		if (mY > mDestY) {
			ySpeed = percentOfSpeedY * -mYMaxSpeed * mSpeedRateForResoultion;
		}
		else {
			ySpeed = percentOfSpeedY * mYMaxSpeed * mSpeedRateForResoultion;
		}
		tmpy = mY - mDestY;
		if(Math.abs(tmpy) < 5) ySpeed = -tmpy;
		else if(tmpy == 0) ySpeed = 0;
		mY += ySpeed;
		
		if (!isAnimated) {
			frameCounter ++;
			if ( frameCounter > frameInterval ) {
				frameCounter = 0;
			}
			else {
				updateAlpha();
			}
			canvas.drawBitmap(bitmap, mX, mY, this.paint);
		}
		else {
			// After the fade ends, the sprite is still drawn but with alpha 0, and alpha and its
			// delta are reset to their start values.
			this.paint.setAlpha(0);
			canvas.drawBitmap(bitmap, mX, mY, this.paint);
			this.alpha = this.alphaStart;
			this.alphaDelta = this.alphaStart;
		}
	}

	private void updateAlpha() {
		// faded out: stop showing the wolf
		if (this.alpha <= minAlpha) {
			this.alpha = minAlpha;
			this.isAnimated = true;
			this.isWolfShow = false;
		}

		// Alpha rises by alphaStart (10) per update until it reaches 255. The delta then switches
		// to alphaStep, so alpha falls by 6 per update. The min call caps the rise at 255.
		if (this.alpha >= 255) {
			this.alphaDelta = this.alphaStep;
		}
		this.alpha = Math.min(this.alpha + this.alphaDelta, 255);
		this.paint.setAlpha(this.alpha);
	}

	public void setInit(Rect playArea) {
		// Each of the four random values puts the wolf unflipped at the right edge: either at the
		// top, or with its bottom resting on the bottom edge.
		int side = new Random().nextInt(4);
		switch (side) {
			case 0:
			case 1:
				mX = playArea.right;
				mY = playArea.top;
				flipIndex = modeNormal;
				break;
			case 2:
			case 3:
				mX = playArea.right;
				mY = playArea.bottom - bitmap.getHeight();
				flipIndex = modeNormal;
				break;
		}
		
		mDestX = playArea.left + (playArea.right - playArea.left - bitmap.getWidth())/2;
		mDestY = playArea.top + (playArea.bottom - playArea.top - bitmap.getHeight())/2;

		this.alpha = this.alphaStart;
		this.alphaDelta = this.alphaStart;
		this.isAnimated = false;
		this.isWolfShow = true;
	}
}
