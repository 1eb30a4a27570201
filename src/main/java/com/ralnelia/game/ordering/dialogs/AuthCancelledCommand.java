/*
 * When executed, dismisses GMain's progress bar if one is showing, then shows a long toast saying
 * authentication was cancelled, using the localized text.
 */
package com.ralnelia.game.ordering.dialogs;

import android.widget.Toast;

import com.ralnelia.game.ordering.main.Command;
import com.ralnelia.game.ordering.util.MultiLangRcs;

class AuthCancelledCommand implements Command
{
	final GMain main;

	AuthCancelledCommand(GMain main)
	{
		this.main = main;
	}

	@Override
	public void execute()
	{
		if(main.mProgressBar != null)
		{
			main.mProgressBar.dismiss();
		}

		Toast.makeText(main.mContext, MultiLangRcs.getString(main.mContext, "msg_authentication_has_been_cancelled"), Toast.LENGTH_LONG).show();
	}
}
