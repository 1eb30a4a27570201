/*
 * When the check dialog is cancelled, closes the owner's progress bar and clears its in-app item
 * checking flag.
 */
package com.ralnelia.game.ordering.dialogs;

import android.content.DialogInterface;

class InappCheckCancelListener implements DialogInterface.OnCancelListener {
	final GMain owner;

	InappCheckCancelListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		if (owner.mProgressBar != null)
			owner.mProgressBar.dismiss();

		owner.isInaapItemCkecking = false;
	}
}
