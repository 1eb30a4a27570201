/*
 * Command that shows a long toast on the score screen with the localized already-purchased
 * message. It mirrors the intro screen's toast command.
 */
package com.ralnelia.game.ordering.main;

import android.widget.Toast;

import com.ralnelia.game.ordering.util.MultiLangRcs;

class ScoreAlreadyPurchasedCommand implements Command {
	final TSScoreActivity activity;

	ScoreAlreadyPurchasedCommand(TSScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void execute() {
		Toast.makeText(activity.context, MultiLangRcs.getString(activity.context, "dialog_msg_already_purchase"), Toast.LENGTH_LONG).show();
	}
}
