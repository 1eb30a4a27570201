package com.ralnelia.game.ordering.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralnelia.game.ordering.dialogs.GMain;
import com.ralnelia.game.ordering.util.TSVoicePlayer;

class LanguageSelHandler extends Handler {
	final TSLanguageSelDialog dialog;
	
	LanguageSelHandler(TSLanguageSelDialog dialog) {
		this.dialog = dialog;
	}
	
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 997:
				this.dialog.removeDialog(1003);
				this.dialog.showDialog(997);
				break;

			case 998:
				TSVoicePlayer.getInstance(TSLanguageSelDialog.context);
				this.dialog.removeDialog(1003);
				if(this.dialog.actionCode == 995) {
					Intent i = new Intent(TSLanguageSelDialog.context, GMain.class);
					this.dialog.startActivity(i);
				}
				this.dialog.finish();
				break;
			case 1000:
				this.dialog.showDialog(1000);
				break;
			}
		} catch (Exception e) {
		}
	}
}
