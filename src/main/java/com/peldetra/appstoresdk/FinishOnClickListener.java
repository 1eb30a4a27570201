/*
 * Dialog button listener that dismisses the dialog and then finishes the activity it was built
 * with, closing that screen.
 */
package com.peldetra.appstoresdk;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	private AppStoreBaseActivity activity;

	FinishOnClickListener(AppStoreBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

};
