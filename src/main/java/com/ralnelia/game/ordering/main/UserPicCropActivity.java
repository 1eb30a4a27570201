/*
 * Screen for picking an image and cropping it. onCreate builds the crop layout, whose save, cancel
 * and rotate buttons share one CropButtonClickListener, and at once asks the system for any image
 * through ACTION_GET_CONTENT. The chosen image is decoded twice: first for its size only, then
 * downsampled toward the screen size before going to the TSCropView. Any decoding failure,
 * including running out of memory, closes the screen. onDestroy halts the crop view.
 */
package com.ralnelia.game.ordering.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.view.TSCropView;

import java.io.InputStream;

public class UserPicCropActivity extends Activity {
	Context context;
	TSCropView cropView;
	Button saveButton;
	Button cancelButton;
	Button rotateButton;
	LinearLayout layout;
	
	private View.OnClickListener clickListener = new CropButtonClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Kept as a field so resource lookups and listeners can use the activity as a Context.
		this.context = this;
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout)inflater.inflate(TSResourceManager.getResourceId(context, "layout", "crop_layout"), null);
		
		cropView = (TSCropView)layout.findViewById(TSResourceManager.getResourceId(context, "id", "cropView"));
        saveButton = (Button)layout.findViewById(TSResourceManager.getResourceId(context, "id", "saveBtn"));
        cancelButton = (Button)layout.findViewById(TSResourceManager.getResourceId(context, "id", "cancelBtn"));
        rotateButton = (Button)layout.findViewById(TSResourceManager.getResourceId(context, "id", "rotateBtn"));
        
        saveButton.setText(MultiLangRcs.getString(context, "ok"));
        cancelButton.setText(MultiLangRcs.getString(context, "cancel"));
        rotateButton.setText(MultiLangRcs.getString(context, "rotate"));
        
        saveButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        rotateButton.setOnClickListener(clickListener);
        
		setContentView(layout);
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Request code 1 is the one matched in onActivityResult.
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		GameManager.logError("onActivityResult() :: requestCode("+requestCode+") / resultCode("+resultCode+")");
		// With no data, nothing is decoded and the empty crop view stays on screen.
		if (requestCode == 1 && data != null) {
			
			Uri currImageURI = data.getData();
			GameManager.logError("onActivityResult() :: currImageURI("+currImageURI.getPath()+")");
			
			BitmapFactory.Options options;
			InputStream inS = null;
			InputStream inS2 = null;
			
			try {
				// the first stream only reads the bounds, the second one is decoded
				inS = getContentResolver().openInputStream(currImageURI);
				inS2 = getContentResolver().openInputStream(currImageURI);
				Bitmap bm = null;

				options = new BitmapFactory.Options();
				// With inJustDecodeBounds set, decodeStream returns no bitmap and only fills
				// outWidth and outHeight.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(inS, null, options);

				// The factor uses the bounds read just above; see calculateInSampleSize for how it
				// is derived.
				options.inSampleSize = calculateInSampleSize(options, GameManager.mScreenWidth, GameManager.mScreenHeight);
				options.inPurgeable = true;
				options.inInputShareable = true;
				// Switching back to a full decode is required; otherwise the second decodeStream
				// would again return no bitmap.
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;

				bm = BitmapFactory.decodeStream(inS2, null, options);
				cropView.setBitmap(bm);
				if (inS != null) {
					inS.close();
				}
				if (inS2 != null) {
					inS2.close();
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Returns the rounded smaller of the height and width ratios, or 1 when the image already
	 * fits. For example, a 3000 wide, 2000 high image against reqWidth 1080 and reqHeight 1920
	 * gives heightRatio round(1.04) = 1 and widthRatio round(2.78) = 3, so 1 is returned. options
	 * must have been filled by a bounds-only decode first.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cropView != null) {
			cropView.halt();
		}
	}
}
