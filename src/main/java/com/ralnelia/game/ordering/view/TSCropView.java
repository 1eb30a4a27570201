/*
 * Lets the user pan, pinch-zoom and rotate a picture behind a fixed-size crop frame, then saves
 * the framed area as a PNG. setBitmap fits the source to the screen in prepareBitmaps and composes
 * a screen-sized off-screen bitmap in drawCanvas; onLayout repeats both steps. Each composition is
 * painted in layers: a black fill, the rotated image, the blind image, and then, inside a clip to
 * the frame, the image again followed by the frame. Touch moves recompose through redrawCanvas,
 * onDraw only copies the off-screen bitmap, and halt recycles everything.
 */
package com.ralnelia.game.ordering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.TSBitmapFactory;
import com.ralnelia.game.ordering.util.TSResourceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TSCropView extends View {
	/**
	 * The image's current drawn size after fitting to the screen and any pinch zoom.
	 */
	private int mScaledWidth;
	private int mScaledHeight;

	/**
	 * The source bitmap's size in pixels.
	 */
	private int mImageWidth;
	private int mImageHeight;

	// NOTE :
	// 크롭사이즈는 절대적 고정
	private Bitmap mScaledBitmap;
	/**
	 * The frame picture drawn over the crop area. Its width and height set the crop rectangle's
	 * size, which zooming never changes.
	 */
	private Bitmap mCropArea;
	private Bitmap mSourceBitmap;
	/**
	 * Nine-patch stretched over the whole screen. The crop window is painted over it afterwards.
	 */
	private NinePatchDrawable mBlindImg;

	private Canvas mCanvas;
	/**
	 * Screen-sized ARGB bitmap holding the composed picture. onDraw copies it, and saveCropImage
	 * cuts from it, so the saved crop includes the frame picture.
	 */
	private Bitmap mCanvasBitmap;

	/**
	 * True when the latest one-finger move lies inside the frame. In that case the drag moves the
	 * frame instead of panning the image.
	 */
	private boolean mTouching;

	public static final String USER_PICTURE_FILE_NAME = "user_pic.png";
	private int rotationStep = 90;
	/**
	 * Steps through 0, 90, 180 and 270 degrees about the screen centre.
	 */
	private int rotation = 0;

	/**
	 * Top-left of the image, in pixels, in the rotated drawing space.
	 */
	private float offset_x = 0, offset_y = 0;
	/**
	 * Top-left of the frame in screen pixels. drawCanvas re-centres it, and one-finger drags
	 * inside the frame move it.
	 */
	private int mCropX, mCropY;

	/**
	 * Source height divided by width. Pinch zoom uses it to keep the source's proportions.
	 */
	double aspectRatio;
	private Paint mTsPaint;
	
	Context context;

	public TSCropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		bitmapFactory = TSBitmapFactory.getInstance(this.context);
	}

	TSBitmapFactory bitmapFactory;
	
	/**
	 * Until this is called, prepareBitmaps and drawCanvas do nothing, because both check for a
	 * source. onTouchEvent also ignores touches until a scaled bitmap exists.
	 */
	public void setBitmap(Bitmap sourceBitmap) {

		this.mSourceBitmap = sourceBitmap;
		
		mTsPaint = new Paint();
		mTsPaint.setColor( Color.BLACK );

		this.aspectRatio = this.mSourceBitmap.getHeight()
				/ (double) this.mSourceBitmap.getWidth();

		prepareBitmaps();
		drawCanvas();
	}

	private void prepareBitmaps() {
		
		if (mSourceBitmap != null) {

			// Panning is reset, so every layout pass puts the image back at the top-left.
			offset_x = 0;
			offset_y = 0;
			
			mImageWidth = mSourceBitmap.getWidth();
			mImageHeight = mSourceBitmap.getHeight();
			
			// The screen size is filled in on demand if GameManager still holds zeros.
			if(GameManager.mScreenWidth==0||GameManager.mScreenHeight==0)
			{
				GameManager.setScreenSize(context);
			}

			// Fits the image inside the screen without changing its proportions. A
			// taller-than-wide source first matches the screen height, and any other source first
			// matches the width; the other side then shrinks if it overflows. For example, a
			// 1000x2000 source on a 1080x1920 screen becomes 960x1920.
			if (mImageHeight > mImageWidth) {
				
				mScaledHeight = GameManager.mScreenHeight;

				mScaledWidth = (int) (GameManager.mScreenHeight
						/ (double) mImageHeight * mImageWidth);
				
				if (mScaledWidth > GameManager.mScreenWidth) {
					double widthRatio = GameManager.mScreenWidth
							/ (double) mScaledWidth;

					mScaledWidth = GameManager.mScreenWidth;
					mScaledHeight = (int) (widthRatio * mScaledHeight);
				}

			} else {

				mScaledWidth = GameManager.mScreenWidth;

				mScaledHeight = (int) (mScaledWidth
						/ (double) mImageWidth * mImageHeight);

				if (mScaledHeight > GameManager.mScreenHeight) {

					double heightRatio = GameManager.mScreenHeight
							/ (double) mScaledHeight;

					mScaledHeight = GameManager.mScreenHeight;
					mScaledWidth = (int) (heightRatio * mScaledWidth);
				}

			}
			
			mScaledBitmap = Bitmap
					.createScaledBitmap(mSourceBitmap, mScaledWidth, mScaledHeight,
							true);

			mCanvasBitmap = Bitmap.createBitmap(GameManager.mScreenWidth,
					GameManager.mScreenHeight, Bitmap.Config.ARGB_8888);

			mCropArea = BitmapFactory.decodeResource(getResources(), TSResourceManager.getResourceId(context, "drawable", "crop_area"));
			if (mCropArea == null)
				GameManager.logError("mCropArea is null");

			mBlindImg = (NinePatchDrawable) getResources().getDrawable(TSResourceManager.getResourceId(context, "drawable", "blindimg"));
			
			// 이미지 아래쪽에 덮어지는 검정색 뷰
			mBlindImg.setBounds(0, 0, GameManager.mScreenWidth, GameManager.mScreenHeight);
		}
	}

	/**
	 * Creates a fresh Canvas on mCanvasBitmap and re-centres the frame. The image is drawn once
	 * under the blind image and once clipped to the frame. Each image draw sits between
	 * rotate(rotation) and rotate(-rotation) about the screen centre, so the blind image, clip and
	 * frame are drawn unrotated.
	 */
	private void drawCanvas() {

		if (mSourceBitmap != null) {
			
			mCanvas = new Canvas(mCanvasBitmap);
			mCanvas.drawRect(0, 0, GameManager.mScreenWidth, GameManager.mScreenHeight, mTsPaint);

			int centerX = GameManager.mScreenWidth / 2;
			int centerY = GameManager.mScreenHeight / 2;

			mCanvas.rotate(rotation, centerX, centerY);
			
			// NOTE :
			// 1. 크롭이미지 그려주기
			mCanvas.drawBitmap(mScaledBitmap, offset_x, offset_y, null);
			
			// Centres the frame. With a 600x600 frame on a 1080x1920 screen, this gives (240,
			// 660).
			mCropX = GameManager.mScreenWidth / 2 - mCropArea.getWidth() / 2;
			mCropY = GameManager.mScreenHeight / 2 - mCropArea.getHeight() / 2;
			
			mCanvas.rotate(-rotation, centerX, centerY);
			
			mBlindImg.draw(mCanvas);
			mCanvas.save(Canvas.CLIP_SAVE_FLAG);
			mCanvas.clipRect(mCropX, mCropY,
					GameManager.mScreenWidth / 2 + mCropArea.getWidth() / 2,
					GameManager.mScreenHeight / 2 + mCropArea.getHeight() / 2);
			mCanvas.rotate(rotation, centerX, centerY);
			mCanvas.drawBitmap(mScaledBitmap, offset_x, offset_y, null);
			mCanvas.rotate(-rotation, centerX, centerY);
			mCanvas.drawBitmap(mCropArea, mCropX, mCropY, null);
			mCanvas.rotate(rotation, centerX, centerY);
			mCanvas.restore();

			// Requests a redraw so onDraw copies the new picture. This call also works from
			// threads other than the UI thread.
			postInvalidate();
		}
	}

	/**
	 * Every layout pass rebuilds the bitmaps from the source, so zoom, pan and frame position are
	 * lost while the rotation is kept.
	 */
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		prepareBitmaps();
		drawCanvas();
	}

	/**
	 * downx and downy hold the previous touch point and are updated after each move, so each move
	 * applies only the change since the last event.
	 */
	private float downx = 0;
	private float downy = 0;
	private float move_x = 0;
	private float move_y = 0;
	private float lastSpan = 0;
	private float span = 0;
	private float touch_x1 = 0;
	private float touch_x2 = 0;
	private float touch_y1 = 0;
	private float touch_y2 = 0;

	public boolean onTouchEvent(MotionEvent event) {
		
		if (mScaledBitmap == null)
			return false;

		int action = event.getAction();
		int pointerCount = event.getPointerCount();
		// Only one or two pointers are read. With three or more, the positions from the last one-
		// or two-finger event stay in use.
		if (pointerCount == 2) {
			touch_x1 = event.getX(0);
			touch_x2 = event.getX(1);
			touch_y1 = event.getY(0);
			touch_y2 = event.getY(1);
		} else if (pointerCount == 1) {
			touch_x1 = event.getX();
			touch_y1 = event.getY();
		}

		switch (action) {

		case MotionEvent.ACTION_DOWN:
			downx = touch_x1;
			downy = touch_y1;
			break;

		case MotionEvent.ACTION_UP:
			break;

		case MotionEvent.ACTION_POINTER_2_DOWN:

			float dfy = Math.abs(touch_y1 - touch_y2);
			float dfx = Math.abs(touch_x1 - touch_x2);
			// The distance between the two fingers when the second one goes down becomes the base
			// for zooming.
			lastSpan = (float) Math.sqrt(Math.pow(dfy, 2) + Math.pow(dfx, 2));

			break;

		case MotionEvent.ACTION_POINTER_1_UP:
			break;

		case MotionEvent.ACTION_MOVE:

			if (pointerCount == 1) {
				updateTouchInside(touch_x1, touch_y1);

				move_x = touch_x1;
				move_y = touch_y1;

				if (mTouching) {

					float cx = 0;
					float cy = 0;

					cx = mCropX + move_x - downx;
					cy = mCropY + move_y - downy;

					// On each axis, the frame moves only if its new edge stays strictly inside the
					// screen. Otherwise that axis keeps its old value; for example, a cx of 0 or
					// less leaves mCropX unchanged.
					if (cx <= 0
							|| cx >= GameManager.mScreenWidth - mCropArea.getWidth()) {

					} else {
						mCropX = (int) cx;
					}

					if (cy <= 0
							|| cy >= GameManager.mScreenHeight - mCropArea.getHeight()) {

					} else {
						mCropY = (int) cy;
					}

				} else {
					// The drag is measured along the screen's axes, but the offsets apply in the
					// rotated drawing space, so the change is turned back by the rotation. At 90
					// degrees, dragging down 10 raises offset_x by 10, and dragging right 10
					// lowers offset_y by 10.
					switch (rotation) {
					case 90:
						offset_x = (offset_x + (move_y - downy));
						offset_y = (offset_y - (move_x - downx));
						break;
					case 180:
						offset_x = (offset_x - (move_x - downx));
						offset_y = (offset_y - (move_y - downy));
						break;
					case 270:
						offset_x = (offset_x - (move_y - downy));
						offset_y = (offset_y + (move_x - downx));
						break;
					case 0:
						offset_x = (offset_x + (move_x - downx));
						offset_y = (offset_y + (move_y - downy));
						break;
					default:
						break;
					}
				}
				
				redrawCanvas();
				// The current point becomes the base for the next move.
				downx = touch_x1;
				downy = touch_y1;
			}
			
			else if (pointerCount == 2) {
				float dfy1 = Math.abs(touch_y1 - touch_y2);
				float dfx1 = Math.abs(touch_x1 - touch_x2);
				span = (float) Math.sqrt(Math.pow(dfy1, 2) + Math.pow(dfx1, 2));

				// scale is the change in finger distance since the last event. The longer side
				// grows by scale and the shorter side grows in proportion. Each offset shifts back
				// by half its side's growth, so the image grows about its centre. For example, an
				// 800x400 image with fingers spreading 20 pixels becomes 820x410, with offset_x
				// decreased by 10 and offset_y by 5.
				float scale = span - lastSpan;
				double w = 0;
				double h = 0;

				if (mScaledBitmap.getWidth() > mScaledBitmap.getHeight()) {
					w = mScaledBitmap.getWidth() + scale;
					h = mScaledBitmap.getHeight()
							+ scale
							* (mScaledBitmap.getHeight() / (double) mScaledBitmap
									.getWidth());

					offset_x = offset_x - scale / 2.0f;
					offset_y = (float) (offset_y
							- (scale * (mScaledBitmap.getHeight() / (double) mScaledBitmap
									.getWidth())) / 2.0);

				} else {
					h = mScaledBitmap.getHeight() + scale;
					w = mScaledBitmap.getWidth()
							+ scale
							* (mScaledBitmap.getWidth() / (double) mScaledBitmap
									.getHeight());

					offset_x = (float) (offset_x - (scale * (mScaledBitmap
							.getWidth() / (double) mScaledBitmap.getHeight())) / 2.0);
					offset_y = offset_y - scale / 2.0f;

				}

				// NOTE :
				// 이미지 최소/최대 사이즈 제한
				if (h <= 1 || w <= 1 || h >= GameManager.mScreenHeight * 2
						|| w >= GameManager.mScreenWidth * 2) {
					h = mScaledBitmap.getHeight();
					w = mScaledBitmap.getWidth();
				}
				
				// h is recomputed from w and the source's ratio, so rounding across repeated zooms
				// cannot drift the proportions.
				if (h / w != aspectRatio) {
					h = w * aspectRatio;
				}

				// at the source's own size the scaled bitmap is the source itself
				if (mScaledBitmap != mSourceBitmap)
					mScaledBitmap.recycle();
				// The new size is always scaled from the source, not from the previous scaled
				// bitmap, so repeated zooms do not pile up resampling loss.
				mScaledBitmap = Bitmap.createScaledBitmap(mSourceBitmap,
						(int) w, (int) h, true);
				redrawCanvas();

				// The current distance becomes the base, so the next move zooms only by the new
				// change.
				lastSpan = span;
			}

			break;
		}

		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	/**
	 * Repaints the same layers as drawCanvas on the existing canvas instead of a new one. It keeps
	 * mCropX and mCropY where the touch handling left them instead of re-centring the frame.
	 */
	private void redrawCanvas() {
		
		int centerX = GameManager.mScreenWidth / 2;
		int centerY = GameManager.mScreenHeight / 2;
		
		mCanvas.rotate(-rotation, centerX, centerY);
		mCanvas.drawRect(0, 0, GameManager.mScreenWidth, GameManager.mScreenHeight, mTsPaint );
		mCanvas.rotate(rotation, centerX, centerY);
		mCanvas.drawBitmap(mScaledBitmap, offset_x, offset_y, null);
		mCanvas.rotate(-rotation, centerX, centerY);
		
		mBlindImg.draw(mCanvas);
		mCanvas.save(Canvas.CLIP_SAVE_FLAG);
		mCanvas.clipRect(mCropX, mCropY, mCropX + mCropArea.getWidth(),
				mCropY + mCropArea.getHeight());
		mCanvas.rotate(rotation, centerX, centerY);
		mCanvas.drawBitmap(mScaledBitmap, offset_x, offset_y, null);
		mCanvas.rotate(-rotation, centerX, centerY);
		mCanvas.drawBitmap(mCropArea, mCropX, mCropY, null);
		mCanvas.rotate(rotation, centerX, centerY);
		mCanvas.restore();

		postInvalidate();

	}

	/**
	 * Advances by 90 degrees and wraps 360 back to 0. drawCanvas then re-centres the frame but
	 * keeps the current pan and zoom.
	 */
	public void rotateCanvas() {

		rotation = rotation + rotationStep;
		if (rotation >= 360)
			rotation = 0;
		
		drawCanvas();

	}

	/**
	 * Replaces user_pic.png in the app's files directory with the framed area of the composed
	 * picture. That area is taken as shown, with the rotation and the frame picture included.
	 */
	public void saveCropImage() {

		try {

			File file_dir = getContext().getFilesDir();
			if (!file_dir.exists()) {
				file_dir.mkdirs();
			}

			// NOTE :
			// 프로필사진 파일 만들기
			File file = new File(file_dir.getAbsolutePath(),USER_PICTURE_FILE_NAME);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();

			FileOutputStream fos = new FileOutputStream(file, false);

			GameManager.logError("[mCropArea]W : " + mCropArea.getWidth()
					+ "/H : " + mCropArea.getHeight() + "/X : " + mCropX
					+ "/Y : " + mCropY);
			

			// Cut from the screen-sized picture at the frame's current screen position and size.
			Bitmap cropbitmap=Bitmap.createBitmap(mCanvasBitmap, mCropX, mCropY, mCropArea.getWidth(), mCropArea.getHeight(), null, true);
			cropbitmap = Bitmap.createScaledBitmap(cropbitmap, mCropArea.getWidth(), mCropArea.getHeight(), true);
			// PNG is lossless, so the quality value has no effect here.
			cropbitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
			fos.close();
			
			if(cropbitmap!=null){
				cropbitmap.recycle();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses strict bounds, so a touch exactly on the frame's edge counts as outside and pans the
	 * image instead.
	 */
	private void updateTouchInside(float x, float y) {
		if (x > mCropX && x < mCropX + mCropArea.getWidth() && y > mCropY
				&& y < mCropY + mCropArea.getHeight())
			mTouching = true;
		else
			mTouching = false;
	}

	protected void onDraw(android.graphics.Canvas canvas) {
		// Only copies the ready-made picture; all composing happens in drawCanvas and
		// redrawCanvas.
		if (mCanvasBitmap != null)
			canvas.drawBitmap(mCanvasBitmap, 0, 0, null);
	}
	
	/**
	 * Recycles the owned bitmaps and clears the fields. Afterwards onDraw draws nothing and
	 * touches are ignored until setBitmap is called again.
	 */
	public void halt()
	{
		if(mScaledBitmap != null)
			mScaledBitmap.recycle();
		
		if(mSourceBitmap != null)
			mSourceBitmap.recycle();

		if(mCropArea != null)
			mCropArea.recycle();
		
		if(mCanvasBitmap != null)
			mCanvasBitmap.recycle();
		
		mScaledBitmap = null;
		mSourceBitmap = null;
		mCropArea = null;
		mCanvasBitmap = null;
	}
}
