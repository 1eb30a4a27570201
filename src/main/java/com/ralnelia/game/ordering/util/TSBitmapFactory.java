/*
 * Loads bitmaps from drawable resources and assets, then rescales them from an 800×480 design
 * layout to the game's screen size, using one lazily created instance. The constructor reads the
 * screen size from GameManager's static fields, so those must be set before the first getInstance
 * call. The resulting width_rate and height_rate are public statics that other code reads.
 * getImageProcess rotates and resizes an existing bitmap, retrying after out-of-memory errors.
 */
package com.ralnelia.game.ordering.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ralnelia.game.ordering.main.GameManager;

import java.io.InputStream;

public class TSBitmapFactory {

	private Context appContext;
	private BitmapFactory.Options decodeOptions;
	private double scaleFactor = 1;

	private int windowDpi;
	public static double width_rate = 0;
	public static double height_rate = 0;
	private int screenWidth;
	private int screenHeight;

	private static TSBitmapFactory instance;

	private TSBitmapFactory(Context context) {
		appContext = context.getApplicationContext();
		decodeOptions = new BitmapFactory.Options();

		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// A sample size of 1 decodes at full resolution.
		decodeOptions.inSampleSize = 1; // 2^x
		decodeOptions.inPurgeable = true;

		// Must run before the rate lines, because getWindowDPI is what fills screenWidth and
		// screenHeight.
		windowDpi = getWindowDPI();
		// For example, a 1280×720 screen gives width_rate 1.6 and height_rate 1.5.
		width_rate = screenWidth / 800.0;
		height_rate = screenHeight / 480.0;
		scaleFactor =1.0;
		width_rate *= scaleFactor;
		height_rate *= scaleFactor;

	}

	public Bitmap getBitmap(String fileName) {
		// A missing resource or failed decode ends in the catch below, so the method returns null.
		// A 100×50 image on a 1280×720 screen comes back as 160×75.
		int id = TSResourceManager.getResourceId(appContext, "drawable", fileName);
		
		Bitmap decode_b;
		Bitmap returnBmp = null;
		try{
			decode_b = decodeResource(id);
			returnBmp = Bitmap.createScaledBitmap(decode_b, 
					(int)(decode_b.getWidth() * width_rate), 
					(int)(decode_b.getHeight() * height_rate),
					true);
		}catch (Exception ex) {
			ex.printStackTrace();		
		}
		
		return returnBmp;
	}

	/**
	 * Returns the dpi of the displaying window.
	 * 
	 * @return int
	 */
	public int getWindowDPI() {
		WindowManager wm = (WindowManager) appContext
				.getSystemService(Context.WINDOW_SERVICE);

		screenWidth = GameManager.mScreenWidth;
		screenHeight = GameManager.mScreenHeight;
		
		// DPI 계산 부분
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.densityDpi;
	}

	public static TSBitmapFactory getInstance(Context context) {

		if (instance == null) {
			instance = new TSBitmapFactory(context);
		}

		return instance;
	}

	/**
	 * Scales the given bitmap's width by width_rate; applied to a bitmap already returned by
	 * getBitmap, it scales a second time.
	 */
	public int getBmpWidth(Bitmap bmp) {
		if(bmp == null)
			return 0;
		else
	return (int) (bmp.getWidth()* width_rate);
	}

	public int getBmpHeight(Bitmap bmp) {
		if(bmp == null)
			return 0;
		else
				return (int) (bmp.getHeight() * height_rate);
	}

	public Bitmap getAsset(String fileName) {
			Bitmap decode_b;
			Bitmap returnBmp = null;
			try{	  
				// Decodes with default options rather than decodeOptions, then scales the same way
				// as getBitmap.
				InputStream in = appContext.getAssets().open(fileName);
				decode_b = BitmapFactory.decodeStream(in);	
				in.close();
				
				returnBmp = Bitmap.createScaledBitmap(decode_b, 
						(int)(decode_b.getWidth() * width_rate), 
						(int)(decode_b.getHeight() * height_rate),
						true);
				
			}catch (Exception ex) {
				ex.printStackTrace();
			}
			return returnBmp;
	}
	/**
	 * *.9.png 자원 얻어오기
	 */
	public NinePatchDrawable getAssetNinePatchDrawable(String fileName) {
		NinePatchDrawable returnDrawable;

		try {
			AssetManager mAssetManager = appContext.getAssets();

			GameManager.logError("fileName : " + fileName);

			InputStream in = mAssetManager.open(fileName);
			// Any failure, including a decoded drawable that is not a NinePatchDrawable, makes the
			// method return null.
			returnDrawable = (NinePatchDrawable) NinePatchDrawable
					.createFromStream(in, fileName);
			in.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			returnDrawable = null;
		}
		return returnDrawable;
	}

	/**
	 * Shares the instance's decode options: ARGB_8888 at full resolution.
	 */
	public Bitmap decodeResource(int id) {		
		return BitmapFactory.decodeResource(appContext.getResources(), id,
				decodeOptions);
	}

	public Bitmap getImageProcess(Bitmap bitmap, int rotate_deg, int target_width, int target_height  ) {

		Bitmap rotated_b = null;
		Bitmap b = null;
		
		Matrix mat = new Matrix();
		mat.postRotate(rotate_deg);
		
		// The counter also rises on success, so the loop ends after at most 101 attempts. After
		// each OutOfMemoryError it requests a garbage collection and waits 5 ms.
		int try_count = 0;

		boolean flag = true;

		while(flag){
			try {

				rotated_b = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), mat, true);
			
				b = Bitmap.createScaledBitmap(rotated_b, target_width, target_height, true);

				flag = false;

			} catch (java.lang.OutOfMemoryError e) {
				System.gc();
				try{
					Thread.sleep(5);
				}
				catch (InterruptedException ex) {

				}
			}

			try_count++;
			if(try_count > 100){
				flag = false;
			}
		}

		// createBitmap and createScaledBitmap can return their input object unchanged, so identity
		// checks keep a bitmap still in use from being passed for recycling. If every attempt
		// failed, the original bitmap is returned.
		if(b == null){
			TSUtil.recycle(rotated_b != bitmap ? rotated_b : null, b);
		}
		else{
			// On success, the intermediate copy and the caller's original are handed to recycle
			// when they differ from the result, so the caller should use only the returned bitmap
			// afterwards.
			TSUtil.recycle(rotated_b != b ? rotated_b : null, bitmap != b ? bitmap : null);
			bitmap = b;
		}
		return bitmap;
	}
}
