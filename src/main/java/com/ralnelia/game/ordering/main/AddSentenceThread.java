/*
 * Background thread that writes each id from the score activity's add list into the sentence store
 * under the current stage. An exception is printed and skips the rest of the list.
 */
package com.ralnelia.game.ordering.main;

import com.ralnelia.game.ordering.database.TSMySentenceDB;
import com.ralnelia.game.ordering.util.TSUtil;

class AddSentenceThread extends Thread {
	final TSScoreActivity activity;

	AddSentenceThread(TSScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			TSMySentenceDB mySentenceDb = new TSMySentenceDB(activity);
			
			for (int i = 0; i < activity.getAddIds().size(); i++) {
				// The database is opened and closed around every single insert rather than once
				// around the loop.
				mySentenceDb.open();
				mySentenceDb.insertNewSentence(activity.getAddIds().get(i), activity.stage);
				mySentenceDb.close();
			}
			
			TSUtil.release(mySentenceDb);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
