/*
 * Command that turns a billing error code into a long toast, unless the stored market setting is
 * 5, in which case nothing is shown. Code 2 shows the invalid-product message and code 3 the
 * unsupported in-app message. Code 4 and every other code show the cannot-connect message.
 */
package com.ralnelia.game.ordering.main;

import android.widget.Toast;

import com.ralnelia.game.ordering.util.MultiLangRcs;

class MarketErrorCommand implements Command {
	private final int errorCode;
	final TSScoreActivity activity;

	MarketErrorCommand(TSScoreActivity activity, int errorCode) {
		this.activity = activity;
		this.errorCode = errorCode;
	}
	
	@Override
	public void execute() {
		if (TSPreference.getInstance(activity.context).getMarket() != 5) {
			if (errorCode == 2) {
				Toast.makeText(activity.context, MultiLangRcs.getString(activity.context, "dialog_msg_ivailid_inapp_product_id"), Toast.LENGTH_LONG).show();
			} else if (errorCode == 4) {
				Toast.makeText(activity.context, MultiLangRcs.getString(activity.context, "dialog_msg_cannot_connect_market"), Toast.LENGTH_LONG).show();
			} else if (errorCode == 3) {
				Toast.makeText(activity.context, MultiLangRcs.getString(activity.context, "str_unsupported_inapp_err"), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity.context, MultiLangRcs.getString(activity.context, "dialog_msg_cannot_connect_market"), Toast.LENGTH_LONG).show();
			}
		}
	}
}
