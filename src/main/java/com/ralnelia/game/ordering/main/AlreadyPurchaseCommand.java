package com.ralnelia.game.ordering.main;

import android.widget.Toast;

import com.ralnelia.game.ordering.util.MultiLangRcs;

class AlreadyPurchaseCommand implements Command {
	AlreadyPurchaseCommand(TSIntro intro) {
		this.intro = intro;
	}

	final TSIntro intro;

	@Override
	public void execute() {
		Toast.makeText(intro.context, MultiLangRcs.getString(intro.context, "dialog_msg_already_purchase"), Toast.LENGTH_LONG).show();
	}
}
