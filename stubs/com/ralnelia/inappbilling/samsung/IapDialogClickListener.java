// Part of the Samsung IAP helper stand-in (see SamsungClient): the OK button of its dialog.
package com.ralnelia.inappbilling.samsung;

import android.app.Activity;
import android.content.DialogInterface;

class IapDialogClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final boolean finishActivity;
	private final Runnable onClickRunnable;

	IapDialogClickListener(Activity activity, boolean finishActivity, Runnable onClickRunnable) {
		this.activity = activity;
		this.finishActivity = finishActivity;
		this.onClickRunnable = onClickRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (onClickRunnable != null)
			onClickRunnable.run();
		dialog.dismiss();
		if (finishActivity)
			activity.finish();
	}
}
