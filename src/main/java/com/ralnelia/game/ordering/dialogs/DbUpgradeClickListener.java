/*
 * Starts a database upgrade from the stored version to 6 on a TSDBCopy thread, behind a progress
 * dialog that cannot be cancelled. The owner's database listener receives the result when the copy
 * finishes.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.View;

import com.ralnelia.game.ordering.database.TSDBCopy;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSDialog;

class DbUpgradeClickListener implements View.OnClickListener {
	final GMain owner;

	DbUpgradeClickListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		//S- DB Update
		int version = owner.mPrefer.getDBVersion();
		owner.isNewStart = true;
		owner.mProgressBar = new TSDialog(owner.mContext);
		owner.mProgressBar.setProgressBar(MultiLangRcs.getString(owner.mContext, "str_upgrading"));
		owner.mProgressBar.setCancelable(false);
		owner.mProgressBar.show();
		// TSDBCopy rebuilds the file only when the stored version is below 6.
		TSDBCopy tdb = new TSDBCopy(owner.mContext, owner.mDBListener, version, 6);
		tdb.start();

		if (owner.mTSDialog != null)
			owner.mTSDialog.dismiss();

	}
}
