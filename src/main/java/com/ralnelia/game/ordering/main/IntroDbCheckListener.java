/*
 * Callback for the end of a database check. When the new version argument is 1, it records
 * GameManager.DB_VERSION in preferences and calls TSSentenceDB.getInstance. In every case it then
 * sends message 0 to the intro handler.
 */
package com.ralnelia.game.ordering.main;

import com.ralnelia.game.ordering.database.DatabaseCheckListener;
import com.ralnelia.game.ordering.database.TSSentenceDB;

class IntroDbCheckListener implements DatabaseCheckListener {
	final TSIntro intro;

	IntroDbCheckListener(TSIntro intro) {
		this.intro = intro;
	}
	
	@Override
	public void onDatabaseCheckeFinish(int newSentenceDBVersion, int sentenceDBVersion) {
		if (newSentenceDBVersion == 1) {
			intro.preference.setDBVersion(GameManager.DB_VERSION);
			TSSentenceDB.getInstance(intro.context);
		}
		intro.handler.sendEmptyMessage(0);
	}
}
