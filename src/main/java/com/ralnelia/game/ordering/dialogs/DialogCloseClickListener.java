package com.ralnelia.game.ordering.dialogs;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
	final GMain owner;

	DialogCloseClickListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		if (owner.mTSDialog != null)
			owner.mTSDialog.dismiss();

		owner.mSoundManager.playSound(3);
	}
}
