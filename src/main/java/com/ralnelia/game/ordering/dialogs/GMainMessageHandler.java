/*
 * Routes messages posted to GMain's handler. Code 10 marks a new start and opens the settings
 * screen, code 12 opens the favorites screen, and every other code goes to showDialog as a dialog
 * id.
 */
package com.ralnelia.game.ordering.dialogs;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralnelia.game.ordering.main.TSFavoritActivity;
import com.ralnelia.game.ordering.main.TSSettings;
import com.ralnelia.game.ordering.util.MultiLangRcs;

class GMainMessageHandler extends Handler
{
	final GMain main;

	GMainMessageHandler(GMain main)
	{
		this.main = main;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Code 9 with arg1 0 shows a short toast first and still reaches the else branch below, so
		// dialog 9 is shown as well.
		if(msg.what == 9 && msg.arg1 == 0)
		{
			Toast.makeText(main.mContext, MultiLangRcs.getString(main.mContext, "str_must_clear"), Toast.LENGTH_SHORT).show();
		}

		if(msg.what == 10)
		{
			main.isNewStart = true;
			main.startActivity(new Intent(main.mContext, TSSettings.class));
		}
		else if(msg.what == 12)
		{
			main.startActivity(new Intent(main.mContext, TSFavoritActivity.class));
		}
		else
		{
			main.showDialog(msg.what);
		}
	}
}
