/*
 * Runs on the language screen's handler after StartClickListener's delay: it starts GMain when the
 * action code is ACTION_GO_ACTIVITY, then finishes the screen in every case.
 */
package com.ralnelia.game.ordering.view;

import android.content.Intent;

import com.ralnelia.game.ordering.dialogs.GMain;
import com.ralnelia.game.ordering.main.GameManager;

class StartGameRunnable implements Runnable {
	final StartClickListener clickListener;
	
	StartGameRunnable(StartClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void run() {
		if(this.clickListener.dialog.actionCode == GameManager.ACTION_GO_ACTIVITY) {
			Intent i = new Intent(TSLanguageSelDialog.context, GMain.class);
			this.clickListener.dialog.startActivity(i);
		}
    	this.clickListener.dialog.finish();
	}
}
