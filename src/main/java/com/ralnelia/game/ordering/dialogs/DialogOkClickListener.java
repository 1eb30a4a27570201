package com.ralnelia.game.ordering.dialogs;

import android.view.View;

class DialogOkClickListener implements android.view.View.OnClickListener {
	final GMain owner;

	DialogOkClickListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.mTSDialog!=null)
			owner.mTSDialog.dismiss();

		owner.mSoundManager.playSound(3);
	}
}
