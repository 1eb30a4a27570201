/*
 * Declines the database upgrade. It turns the upgrade notice off in preferences, sends message
 * 1001 to the intro handler, dismisses the prompt, and then sends message 0.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;

class DbUpgradeLaterClickListener implements View.OnClickListener {
	final TSIntro intro;

	DbUpgradeLaterClickListener(TSIntro intro) {
		this.intro = intro;
	}
	
	@Override
	public void onClick(View v) {
		intro.preference.setUpgradeNoti(false);
		intro.handler.sendEmptyMessage(1001);
		if (intro.upgradeDialog != null) {
			intro.upgradeDialog.dismiss();
		}
		intro.handler.sendEmptyMessage(0);
	}
}
