/*
 * Drives one word-carrying sheep sprite across a play rectangle and, on request, moves it to an
 * underbar slot or off to one side. Each onDraw call first runs updateState, then draws the sprite
 * and a nine-patch bubble sized to the word. updateState either advances the left-to-right run
 * animation or moves the sheep straight toward mDestX/mDestY. Callers switch modes through the
 * public mCurrentStatus together with setDest and setUnderBar, and they hit-test taps with
 * isCollision.
 */
package com.ralnelia.game.ordering.vo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.ralnelia.game.ordering.util.TSBitmapFactory;
import com.ralnelia.game.ordering.util.TSDeviceInfo;
import com.ralnelia.game.ordering.util.TSResourceManager;

import java.util.ArrayList;
import java.util.List;

public class SpecialWordData {

	public int									mCorrectIdx		= -1;
	public String								mWord;
	private float								speedScale;
	public float								mX					= 0;
	public float								mY					= 0;
	public float								mXSpeed				= 4;
	public float								mYSpeed				= 4;
	public float								mXMaxSpeed			= 5;
	public float								mYMaxSpeed			= 5;
	
	public Rect									mPlayGround;
	
	// 양 애니메이션 프레임
	private List<Bitmap>					frames				= new ArrayList<Bitmap>();
	public int									mCurrentFrame 		= 0;
	/**
	 * Each animation frame stays on screen for four updateState calls, because frameTick must
	 * exceed 3 before mCurrentFrame advances.
	 */
	private final int							frameCount =3;
	private int frameTick = 0;
									
	public boolean								isCorrect			= false;
	public boolean								isMissed			= false;
	public boolean								isPenalty			= false;
	public boolean 								isClear				= false;
	public boolean								isPaused=false;

	/**
	 * STOP is the only status in which onDraw neither updates nor draws. GO_FLEED ends in STOP,
	 * and GO_UNDERBAR ends in CORRECTED.
	 */
	public static final int					STATUS_RUNNING	= 0;			// 달리는 중
	public static final int					STATUS_STOP		= 1;			// 화면 밖으로 벗어나서 멈춰있는 상태
	public static final int					STATUS_GO_UNDERBAR = 2;		// 다 맞춰서 점프하는중
	public static final int					STATUS_GO_FLEED		= 4;			// 시간 다지나서 도망감
	public static final int					STATUS_CORRECTED	= 5;		// 다 맞춰서 밑줄에 도착함
	public int									mCurrentStatus		= STATUS_RUNNING;

	
	public float mDestX;
	public float mDestY; 
	public float mUnderBarDestX; 
	public float mUnderBarDestY; 
	
	
	public int													mWidth;
	public int                            mHeight;

	private Context 												context;

	// 말풍선부분
	private Paint                         wordPaint;
	private Paint                         miniWordPaint;
	private Paint 												activePaint;
	private NinePatchDrawable 						wordBackground;
	private NinePatchDrawable 						miniWordBackground;
	private float 												textWidth= 0;
	private int 													textBoxWidth = 0;

	private Bitmap												currentBitmap;
	private Bitmap 												sheepBitmap;
	private Bitmap 												miniBitmap;
	private Bitmap 												wrongBitmap;
	
	public SpecialWordData(Context context, String mWord,
			float speedScale, Rect playGround, boolean isCorrect,
			final int correctIdx, final int status) {
		
		this.context = context;
		this.mWord = mWord;
		this.speedScale = speedScale;
		this.mPlayGround = playGround;		
		this.isCorrect = isCorrect;
		this.mCorrectIdx = correctIdx;
		this.mCurrentStatus = status;

		TSBitmapFactory bf = TSBitmapFactory.getInstance(this.context);
		
		sheepBitmap  = bf.getBitmap("sheep_1");
		frames.add(sheepBitmap);
		sheepBitmap  = bf.getBitmap("sheep_5");
		frames.add(sheepBitmap);
		sheepBitmap  = bf.getBitmap("sheep_10");
		frames.add(sheepBitmap);
		sheepBitmap  = bf.getBitmap("sheep_14");
		frames.add(sheepBitmap);
		sheepBitmap  = bf.getBitmap("sheep_18");
		frames.add(sheepBitmap);
		
		// sheepBitmap is left holding the last loaded frame, and setInit uses it to size the start
		// position and the speed.
		currentBitmap = sheepBitmap;
		
		
		miniBitmap = bf.getBitmap("special_sheep_mini");
		
		wordBackground = (NinePatchDrawable) this.context.getResources().getDrawable(TSResourceManager.getResourceId(this.context, "drawable", "special_sheep_word_bg"));
		miniWordBackground = (NinePatchDrawable) this.context.getResources().getDrawable(TSResourceManager.getResourceId(this.context, "drawable", "special_sheep_mini_word_bg"));
		
		wrongBitmap = bf.getBitmap("game_wrong_mini");
		
		// mWidth and mHeight come from the first frame and never change afterwards; isCollision
		// uses them as the hit box.
		if (frames != null && frames.size() > 0) {
			this.mWidth = frames.get(0).getWidth();
			this.mHeight = frames.get(0).getHeight();
		}
		
		wordPaint = new Paint();
		wordPaint.setColor(Color.BLACK);
		// Text size follows the bubble's intrinsic height: 90% of it here, and 80% for the mini
		// bubble below.
		wordPaint.setTextSize((float) (wordBackground.getIntrinsicHeight() * 0.9));
		wordPaint.setAntiAlias(true);
		activePaint = wordPaint;

		miniWordPaint = new Paint();
		miniWordPaint.setColor(Color.BLACK);
		miniWordPaint.setTextSize((float) (miniWordBackground.getIntrinsicHeight() * 0.8));
		miniWordPaint.setAntiAlias(true);

		setInit();
	}
	
	public void setInit() {
		// The sheep starts fully left of the play area, at its top edge. Example: a 480 px wide
		// area and a 156 px sheep give speedFactor (480+156)/318*2 = 4, mXSpeed 480/480*4*1.2 =
		// 4.8, and max speeds of 8. On a 480 dpi screen, mXSpeed is then quadrupled to 19.2.
		this.mX = this.mPlayGround.left - sheepBitmap.getWidth(); 
		this.mY = this.mPlayGround.top;
		float speedFactor = (this.mPlayGround.width() + sheepBitmap.getWidth())/318f * 2f;
		this.mXSpeed = 480f/this.mPlayGround.width() * speedFactor;
		this.mXSpeed = this.mXSpeed * 1.2f;
		
		TSDeviceInfo di = TSDeviceInfo.getInstance(this.context);
		if(di.screen_density_dpi == 480){
			 this.mXSpeed *= 4;
		}
		this.mYSpeed = 8f;
		this.mXMaxSpeed = speedFactor * 2f;
		this.mYMaxSpeed = speedFactor * 2f;
		
	}
	
	/**
	 * Centres the mini sprite over the underbar and rests its bottom on the bar's top edge. For
	 * example, left 100, width 80 and a 40 px mini sprite give an x of 120.
	 */
	public void setDest(float underbarLeft, float underbarTop, float underbarWidth) {
		this.mUnderBarDestX = (underbarWidth - miniBitmap.getWidth())/2f + underbarLeft;
		this.mUnderBarDestY = underbarTop - miniBitmap.getHeight();
	}
	
	/**
	 * This only copies the underbar target into the move target. The move itself runs once
	 * mCurrentStatus is set to STATUS_GO_UNDERBAR.
	 */
	public void setUnderBar() {		
		this.mDestX = this.mUnderBarDestX;
		this.mDestY = this.mUnderBarDestY;
	}
	
	public void setDest() {
		// Heads for the nearer horizontal side by comparing mX with half the play-area width. The
		// current y is kept, and the status becomes STATUS_GO_FLEED.
		if(this.mX < this.mPlayGround.width()/2) this.mDestX = -currentBitmap.getWidth();
		else this.mDestX = this.mPlayGround.width() + currentBitmap.getWidth();
		
		this.mDestY = mY;
		this.mCurrentStatus = STATUS_GO_FLEED;
	}
	
	public void onDraw(Canvas canvas) {

		if (mCurrentStatus != STATUS_STOP) {
			updateState();

			canvas.drawBitmap(currentBitmap, mX, mY, null);

			// The bubble is hidden while the sheep flees. The mini bubble is used on the way to
			// the underbar and while resting there.
			if (mCurrentStatus == STATUS_RUNNING || mCurrentStatus == STATUS_CORRECTED || mCurrentStatus == STATUS_GO_UNDERBAR) {
				if (mCurrentStatus == STATUS_GO_UNDERBAR || mCurrentStatus == STATUS_CORRECTED) {
					miniWordBackground.draw(canvas);
					// The text is centred in the box with left + boxWidth/2 - textWidth/2, and its
					// baseline is offset from the box bottom by half of ascent plus descent.
					canvas.drawText(mWord, miniWordBackground.getBounds().left + textBoxWidth / 2 - textWidth / 2,
							miniWordBackground.getBounds().bottom + (miniWordPaint.ascent() + miniWordPaint.descent()) / 2, activePaint);
				}
				else {
					wordBackground.draw(canvas);
					canvas.drawText(mWord, wordBackground.getBounds().left + textBoxWidth / 2 - textWidth / 2, wordBackground.getBounds().bottom
							+ (activePaint.ascent() + activePaint.descent()) / 2, activePaint);
				}
			}

			if (isMissed) {
				canvas.drawBitmap(wrongBitmap, mX + (currentBitmap.getWidth() - wrongBitmap.getWidth()) / 2, mY + (currentBitmap.getHeight() - wrongBitmap.getHeight()) / 2,
						null);
			}
		}
	}
	
	private void updateState() {
		float percentOfSpeedX = 1;// 목표점을 예측하는 퍼센트
		float percentOfSpeedY = 1;// 목표점을 예측하는 퍼센트
		
		if(this.mCurrentFrame == this.frames.size())this.mCurrentFrame = 0;
		
		if (this.mCurrentStatus == STATUS_GO_UNDERBAR || this.mCurrentStatus == STATUS_GO_FLEED || this.mCurrentStatus == STATUS_CORRECTED) {
			if(this.mCurrentStatus != STATUS_CORRECTED) {
				float tmpx = Math.abs(this.mX - this.mDestX);
				float tmpy = Math.abs(this.mY - this.mDestY);
				
				// The shorter axis speed is scaled by its ratio to the longer one, so both
				// coordinates arrive on the same step. When both distances are zero the ratio is
				// NaN, but the snap below replaces it.
				if (tmpx > tmpy) percentOfSpeedY = tmpy / tmpx;
				else percentOfSpeedX = tmpx / tmpy;
				
				// 가로축일때
				if (this.mX > this.mDestX) this.mXSpeed = percentOfSpeedX * (-this.mXMaxSpeed);
				else this.mXSpeed = percentOfSpeedX * (this.mXMaxSpeed);
				
				tmpx = this.mX - this.mDestX;
				// Within one max step, the speed becomes exactly the remaining distance, so the
				// sheep lands on the target. On the next call the distance is 0 and the speed
				// becomes -0, which compares equal to 0.
				if (Math.abs(tmpx) < this.mXMaxSpeed) this.mXSpeed = -tmpx;
				else if (tmpx == 0)this.mXSpeed = 0;
				
				this.mX += this.mXSpeed;
	
				// 세로축일때
				if (this.mY > this.mDestY) {
					this.mYSpeed = percentOfSpeedY * (-this.mYMaxSpeed);
				}
				else {
					this.mYSpeed = percentOfSpeedY * (this.mYMaxSpeed);
				}
				tmpy = this.mY - this.mDestY;
				if (Math.abs(tmpy) < this.mYMaxSpeed) {
					this.mYSpeed = -tmpy;
				}
				else if (tmpy == 0) this.mYSpeed = 0;
				this.mY += this.mYSpeed;
	
				// 도착하면
				if (this.mXSpeed == 0 && this.mYSpeed == 0) {
					if (this.mCurrentStatus == STATUS_GO_UNDERBAR) {
						this.mCurrentStatus = STATUS_CORRECTED;
					}
					else if (this.mCurrentStatus == STATUS_GO_FLEED) {
						this.mCurrentStatus = STATUS_STOP;
						setInit();
					}
				}
			}			
			
			// Every non-running status, including CORRECTED, where the sheep no longer moves, uses
			// the mini sprite and the mini bubble.
			activePaint = miniWordPaint;
			currentBitmap = miniBitmap;
			
			textWidth = activePaint.measureText(this.mWord);
			// The box width is the text width plus the nine-patch's intrinsic width. The box is
			// centred over the sprite, with its top at mY.
			textBoxWidth = (int) (textWidth + miniWordBackground.getIntrinsicWidth());
			miniWordBackground.setBounds((int) (this.mX + (currentBitmap.getWidth() - textBoxWidth) / 2), (int) (this.mY), (int) (this.mX + (currentBitmap.getWidth() - textBoxWidth) / 2) + textBoxWidth, (int) (this.mY + miniWordBackground.getIntrinsicHeight()));
		}
		else {
			if(this.mX == this.mPlayGround.left - currentBitmap.getWidth()) this.isMissed = false;
			
			activePaint = wordPaint;
			
			// 멈춘게 아니면
			if(this.mXSpeed != 0 && this.mYSpeed != 0) {
				// A correct word that comes within one step plus the sprite width of the right
				// edge is marked missed, unless isClear is set.
				if (isCorrect && this.mX > this.mPlayGround.right - this.mXSpeed - currentBitmap.getWidth()) {
					if(!isClear) this.isMissed = true;
					else this.isMissed = false;					
				}
				// When one more step would pass the right edge, the sheep returns to its start x,
				// drops its miss and penalty flags, and stops.
				if (this.mX > this.mPlayGround.right - this.mXSpeed) {
					this.mX = this.mPlayGround.left - currentBitmap.getWidth();
					this.isMissed = false;
					if(this.isPenalty) this.isPenalty = false;
					this.mCurrentStatus = STATUS_STOP;
				}
				else if(!isPaused) this.mX += this.mXSpeed;
				
				// Frames keep cycling even while isPaused holds x still.
				frameTick++;
				if (frameTick > frameCount) {
					frameTick = 0;
					mCurrentFrame++;
				}
				if(mCurrentFrame >= this.frames.size()) mCurrentFrame = 0;
	
				currentBitmap = frames.get(mCurrentFrame);
			} else { 
				this.currentBitmap = this.miniBitmap;
			}
		
			textWidth = activePaint.measureText(this.mWord);
			textBoxWidth = (int) (textWidth + wordBackground.getIntrinsicWidth());
		
			// The bubble is centred horizontally on the sprite. Its bottom sits at one seventh of
			// the sprite height, and its top is one bubble height above one tenth of that height.
			wordBackground.setBounds((int) (this.mX + (currentBitmap.getWidth() / 2) - (textBoxWidth / 2)), (int) (mY + currentBitmap.getHeight()/10 - wordBackground.getIntrinsicHeight()), (int) (this.mX + (currentBitmap.getWidth() / 2) - (textBoxWidth/2) + textBoxWidth), (int) (mY + currentBitmap.getHeight()/7));
		}
	}
	
	/**
	 * A hit needs a point strictly inside the first-frame-sized box at mX, mY. Taps are ignored
	 * while the sheep heads for the underbar, rests there or flees.
	 */
	public boolean isCollision(float stylusX, float stylusY){	
		return ((this.mCurrentStatus != STATUS_GO_UNDERBAR
				&& this.mCurrentStatus != STATUS_GO_FLEED
				&& this.mCurrentStatus != STATUS_CORRECTED)
				&& (stylusX > this.mX
				&& stylusX < this.mX + this.mWidth
				&& stylusY > this.mY 
				&& stylusY < this.mY + this.mHeight ));
	}
}
