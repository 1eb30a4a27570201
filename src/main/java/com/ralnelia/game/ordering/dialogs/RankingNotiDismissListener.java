/*
 * Closes the owner's ranking notice dialog on click, if it exists.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.View;

class RankingNotiDismissListener implements View.OnClickListener {
	final GMain owner;

	RankingNotiDismissListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.mRankingNotiDialog != null)
			owner.mRankingNotiDialog.dismiss();
	}
}
