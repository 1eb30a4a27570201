/*
 * Routes clicks from the crop screen by comparing the clicked view's id against the save, cancel
 * and rotate resource ids in turn.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;

import com.ralnelia.game.ordering.util.TSResourceManager;

class CropButtonClickListener implements View.OnClickListener
{
	final UserPicCropActivity activity;
	
	CropButtonClickListener(final UserPicCropActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v)
	{
		final int id = v.getId();

		if (id == TSResourceManager.r(this.activity.context, "id", "saveBtn"))
		{
			// Save writes the crop before the activity finishes. Cancel finishes without saving.
			// Rotate keeps the screen open. An id that matches none of them does nothing.
			this.activity.cropView.saveCropImage();
			this.activity.finish();
		}
		else if (id == TSResourceManager.r(this.activity.context, "id", "cancelBtn"))
		{
			this.activity.finish();
		}
		else if (id == TSResourceManager.r(this.activity.context, "id", "rotateBtn"))
		{
			this.activity.cropView.rotateCanvas();
		}
	}
}
