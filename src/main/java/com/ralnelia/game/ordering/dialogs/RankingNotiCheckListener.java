/*
 * Saves the checkbox state as the ranking notice preference each time it changes.
 */
package com.ralnelia.game.ordering.dialogs;

import android.widget.CompoundButton;

class RankingNotiCheckListener implements CompoundButton.OnCheckedChangeListener {
	final GMain owner;

	RankingNotiCheckListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.mPrefer.setRankingNoti(isChecked);
	}
}
