/*
 * Receives the database copy result. The progress bar is always dismissed. Only on success does it
 * post message 1001, record DB version 6, open the sentence database, mark a new start and hide
 * the upgrade layer when the stored version is at least 5.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.database.DatabaseCheckListener;
import com.ralnelia.game.ordering.database.TSSentenceDB;

class DbCheckFinishListener implements DatabaseCheckListener {
	final GMain owner;

	DbCheckFinishListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onDatabaseCheckeFinish(int state, int oldVersion) {
		if(owner.mProgressBar != null)
			owner.mProgressBar.dismiss();

		if (state == DatabaseCheckListener.DB_CHECK_SUCCESS) {
			owner.mHandler.sendEmptyMessage(1001);

			owner.mPrefer.setDBVersion(6);

			owner.mSentenceDB = TSSentenceDB.getInstance(owner.mContext);
			owner.isNewStart = true;

			if(owner.mFULLVersionLayer!=null)
				if(owner.mPrefer.getDBVersion()>=5)
					owner.mFULLVersionLayer.hideUpdrade();
		}
	}
}
