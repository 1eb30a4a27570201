/*
 * Turns off the upgrade notice preference, posts message 1001 to the owner's handler and closes
 * the dialog.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.View;

class UpgradeNotiDismissListener implements View.OnClickListener {
	final GMain owner;

	UpgradeNotiDismissListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.mPrefer.setUpgradeNoti(false);
		owner.mHandler.sendEmptyMessage(1001);

		if (owner.mTSDialog != null)
			owner.mTSDialog.dismiss();

	}
}
