package com.ralnelia.game.ordering.main;

import android.widget.Toast;

import com.ralnelia.game.ordering.util.MultiLangRcs;

class AlreadyPurchaseNoticeCommand implements Command {
	final TSIntro intro;
	AlreadyPurchaseNoticeCommand(TSIntro intro) {
		this.intro = intro;
	}

	@Override
	public void execute() {
		Toast.makeText(intro.context, MultiLangRcs.getString(intro.context, "dialog_msg_already_purchase"), Toast.LENGTH_LONG).show();
	}
}
