package com.ralnelia.game.ordering.main;

import android.view.View;

class IntroRetryClickListener implements View.OnClickListener {
	final TSIntro intro;

	IntroRetryClickListener(TSIntro intro) {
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
