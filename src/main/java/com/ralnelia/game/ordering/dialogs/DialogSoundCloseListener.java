package com.ralnelia.game.ordering.dialogs;

import android.view.View;

class DialogSoundCloseListener implements View.OnClickListener {
	final GMain owner;

	DialogSoundCloseListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		if (owner.mTSDialog != null)
			owner.mTSDialog.dismiss();

		owner.mSoundManager.playSound(3);

	}
}
