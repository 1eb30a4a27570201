/*
 * Confirm handler for the database upgrade prompt. It shows a progress dialog that cannot be
 * cancelled, then starts a TSDBCopy from the stored version up to GameManager.DB_VERSION, passing
 * the intro's dbCheckListener. Finally it closes the upgrade prompt.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;

import com.ralnelia.game.ordering.database.TSDBCopy;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSDialog;

class DbUpgradeClickListener implements View.OnClickListener {
	final TSIntro intro;

	DbUpgradeClickListener(TSIntro intro) {
		this.intro = intro;
	}
	
	@Override
	public void onClick(View v) {
		// Read before the copy starts, so TSDBCopy receives the version on record at click time.
		final int oldVersion = intro.preference.getDBVersion();
		intro.progressDialog = new TSDialog(intro.context);
		intro.progressDialog.setProgressBar(MultiLangRcs.getString(intro.context, "str_upgrading"));
		intro.progressDialog.setCancelable(false);
		intro.progressDialog.show();
		TSDBCopy copy = new TSDBCopy(intro.context, intro.dbCheckListener, oldVersion, GameManager.DB_VERSION);
		copy.start();
		
		if (intro.upgradeDialog != null) {
			intro.upgradeDialog.dismiss();
		}
	}
}
