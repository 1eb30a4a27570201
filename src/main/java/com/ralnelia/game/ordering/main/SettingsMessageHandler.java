/*
 * Turns msg.what codes from background work into UI changes on the settings screen. 1004 creates
 * and shows a non-cancellable waiting dialog stored in suggestionDialog. 996 and 998 dismiss that
 * dialog and show a completion toast. 997, 999 and 1000 dismiss progressDialog and show a settings
 * dialog.
 */
package com.ralnelia.game.ordering.main;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSDialog;

class SettingsMessageHandler extends Handler
{
	final TSSettings settings;
	
	SettingsMessageHandler(final TSSettings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public void handleMessage(final Message msg)
	{
		switch (msg.what)
		{
			case 996:
				if (this.settings.suggestionDialog != null)
				{
					this.settings.suggestionDialog.dismiss();
				}
				
				Toast.makeText(this.settings.context, MultiLangRcs.getString(this.settings.context, "init_completed"), Toast.LENGTH_SHORT).show();
				break;
			case 997:
				if (this.settings.progressDialog != null)
				{
					this.settings.progressDialog.dismiss();
				}
				this.settings.showDialog(997);
				break;
			case 998:
				if (this.settings.suggestionDialog != null)
				{
					this.settings.suggestionDialog.dismiss();
				}
				
				Toast.makeText(this.settings.context, MultiLangRcs.getString(this.settings.context, "down_completed"), Toast.LENGTH_SHORT).show();
				break;
			case 999:
				if (this.settings.progressDialog != null)
				{
					this.settings.progressDialog.dismiss();
				}
				// Removing managed dialog 1003 makes any later showDialog(1003) rebuild it instead
				// of reusing the old one.
				this.settings.removeDialog(1003);
				this.settings.showDialog(1004);
				break;
			case 1000:
				if (this.settings.progressDialog != null)
				{
					this.settings.progressDialog.dismiss();
				}
				this.settings.removeDialog(1003);
				this.settings.showDialog(1000);
				break;
			case 1004:
				// Each 1004 message replaces suggestionDialog with a new TSDialog, so a later 996
				// or 998 dismisses only the latest one.
				this.settings.suggestionDialog = new TSDialog(this.settings.context);
				this.settings.suggestionDialog.setProgressBar(MultiLangRcs.getString(this.settings.context, "str_waiting"));
				this.settings.suggestionDialog.setCancelable(false);
				this.settings.suggestionDialog.show();
				break;
			default:
				break;
		}
	}
}
