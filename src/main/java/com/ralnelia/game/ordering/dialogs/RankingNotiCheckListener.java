package com.ralnelia.game.ordering.dialogs;

import android.widget.CompoundButton;

class RankingNotiCheckListener implements CompoundButton.OnCheckedChangeListener {
	final GMain owner;

	RankingNotiCheckListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		owner.mPrefer.setRankingNoti(arg1);
	}
}
