/*
 * Writes the ranking notice checkbox state to preferences on every toggle, so the choice is stored
 * before the dialog's OK is pressed.
 */
package com.ralnelia.game.ordering.main;

import android.widget.CompoundButton;

class RankingNotiCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TSIntro intro;

	RankingNotiCheckListener(TSIntro intro) {
		this.intro = intro;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		intro.preference.setRankingNoti(isChecked);
	}
}
