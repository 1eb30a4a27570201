/*
 * OK button of the ranking notice dialog. It closes that dialog if present, then moves the intro
 * on to the database upgrade check.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;

class RankingNotiOkClickListener implements View.OnClickListener {
	final TSIntro intro;

	RankingNotiOkClickListener(TSIntro intro) {
		this.intro = intro;
	}
	
	@Override
	public void onClick(View v) {
		if (intro.rankingDialog != null) {
			intro.rankingDialog.dismiss();
		}
		intro.checkDbUpgrade();
	}
}
