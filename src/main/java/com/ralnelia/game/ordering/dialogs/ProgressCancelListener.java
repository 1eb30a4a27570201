package com.ralnelia.game.ordering.dialogs;

import android.content.DialogInterface;

class ProgressCancelListener  implements DialogInterface.OnCancelListener {
	final GMain owner;

	ProgressCancelListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dlg) {

		if (owner.mProgressBar != null)
			owner.mProgressBar.dismiss();

		owner.isInaapItemCkecking = false;
	}
}
