/*
 * Opens the system share chooser with a recommendation. The subject is the localized title
 * formatted with the app name in brackets. The text is the localized message, a blank line, then
 * the share URL from preferences.
 */
package com.ralnelia.game.ordering.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralnelia.game.ordering.util.MultiLangRcs;

class ShareClickListener implements DialogInterface.OnClickListener
{
	final TSSettings settings;
	
	ShareClickListener(final TSSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id)
	{
		String szShareURL;
		final TSPreference pref = TSPreference.getInstance(this.settings.context);
		
		szShareURL = pref.getShareURL();
		// Without a stored share URL, the click does nothing.
		if (szShareURL == null)
		{
			return;
		}
		
		GameManager.e("szShareURL:" + szShareURL);
		
		final String info = "[" + this.settings.getAppName() + "]";
		final String label = String.format(MultiLangRcs.getString(this.settings.context, "title_recommend"), info);
		String szMsg = MultiLangRcs.getString(this.settings.context, "msg_recommend") + "\n\n";
		
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, label);
		szMsg += szShareURL;
		intent.putExtra(Intent.EXTRA_TEXT, szMsg);
		this.settings.startActivity(Intent.createChooser(intent, label));
		// Records on the settings screen that an external activity was started through the
		// chooser.
		this.settings.launchedExternalIntent = true;
	}
}
