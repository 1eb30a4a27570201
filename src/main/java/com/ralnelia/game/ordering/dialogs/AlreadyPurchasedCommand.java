/*
 * Shows a long toast saying the item was already purchased when executed, with the localized text
 * looked up through the GMain instance's context.
 */
package com.ralnelia.game.ordering.dialogs;

import android.widget.Toast;

import com.ralnelia.game.ordering.main.Command;
import com.ralnelia.game.ordering.util.MultiLangRcs;

class AlreadyPurchasedCommand implements Command
{
	final GMain main;

	AlreadyPurchasedCommand(GMain main)
	{
		this.main = main;
	}

	@Override
	public void execute()
	{
		Toast.makeText(main.mContext, MultiLangRcs.getString(main.mContext, "dialog_msg_already_purchase"), Toast.LENGTH_LONG).show();
	}
}
