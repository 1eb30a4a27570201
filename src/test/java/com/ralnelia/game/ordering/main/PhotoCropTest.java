/*
 * Covers UserPicCropActivity from its picture request to the user_pic.png it writes to the files
 * directory. Each crop test writes a solid-colour PNG to the cache and answers the activity's
 * ACTION_GET_CONTENT request with it through receiveResult. It then sends touch events to
 * "cropView", presses saveBtn and decodes the saved file. NATIVE graphics mode gives Bitmap real
 * pixels for compress, decode and getPixel. A separate test checks that
 * TSBitmapFactory.getImageProcess returns a bitmap that is not recycled.
 */
package com.ralnelia.game.ordering.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralnelia.game.ordering.util.TSBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCropTest {
	@Test
	public void cropsThePickedImageIntoUserPic() throws Exception {
		File picked = new File(Acts.app().getCacheDir(), "photo.png");
		// A solid red 800x600 image means any crop region is red, so the colour check does not
		// depend on where the crop lands.
		Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		UserPicCropActivity a = Robolectric.buildActivity(UserPicCropActivity.class).setup().get();
		// The activity asks for a picture as soon as it is set up, so the request is already
		// queued.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Acts.idle(0);

		View crop = Acts.view(a, "cropView");
		long t = SystemClock.uptimeMillis();
		// A one-finger drag from (10,10) to (30,20), with every event using the same time t.
		crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 30, 20, 0));
		crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 30, 20, 0));
		Acts.click(a, "rotateBtn");
		Acts.click(a, "saveBtn");

		assertTrue(a.isFinishing());
		// The saved picture is 120x120 and its centre pixel (60,60) is still red after the drag
		// and the rotation.
		byte[] png = Files.readAllBytes(new File(a.getFilesDir(), "user_pic.png").toPath());
		Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(120, saved.getWidth());
		assertEquals(120, saved.getHeight());
		assertEquals(Color.RED, saved.getPixel(60, 60));
	}

	@Test
	public void imageProcessReturnsAnImageItLeftAsItWas() {
		// An 8x6 bitmap built from a 48-int pixel array.
		Bitmap photo = Bitmap.createBitmap(new int[8 * 6], 8, 6, Bitmap.Config.ARGB_8888);
		assertFalse(TSBitmapFactory.getInstance(Acts.app()).getImageProcess(photo, 0, 8, 6).isRecycled());
	}

	@Test
	public void pinchesAPictureAsWideAsTheScreen() throws Exception {
		UserPicCropActivity a = Robolectric.buildActivity(UserPicCropActivity.class).setup().get();
		// This fills GameManager.mScreenWidth and mScreenHeight, so the picture is the full screen
		// width and half its height.
		GameManager.setScreenSize(a);
		File picked = new File(Acts.app().getCacheDir(), "wide.png");
		Bitmap photo = Bitmap.createBitmap(GameManager.mScreenWidth, GameManager.mScreenHeight / 2, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Acts.idle(0);

		View crop = Acts.view(a, "cropView");
		// Two pointers with ids 0 and 1. Both coordinates start at (0,0), and only the second
		// one's x changes.
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		long t = SystemClock.uptimeMillis();
		// The second finger goes down at x 150 (ACTION_POINTER_2_DOWN) and then moves to 160 and
		// 170, spreading the fingers 20 px apart.
		for (int x = 150; x <= 170; x += 10) {
			at[1].x = x;
			crop.dispatchTouchEvent(MotionEvent.obtain(t, t, x == 150 ? MotionEvent.ACTION_POINTER_2_DOWN : MotionEvent.ACTION_MOVE, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		Acts.click(a, "saveBtn");
		byte[] png = Files.readAllBytes(new File(a.getFilesDir(), "user_pic.png").toPath());
		// The centre of the saved picture is still blue after the pinch.
		assertEquals(Color.BLUE, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(60, 60));
	}
}
