/*
 * Chooses the screen that follows the intro, starts it and finishes the intro. With no main
 * language it opens the language selection screen to pick a language and download; with a language
 * but no voice files it opens the same screen in download-progress mode. Otherwise it opens GMain,
 * passing on the last action and the notification message when they are set.
 */
package com.ralnelia.game.ordering.main;

import android.content.Intent;

import com.ralnelia.game.ordering.dialogs.GMain;
import com.ralnelia.game.ordering.view.TSLanguageSelDialog;

class IntroLaunchRunnable implements Runnable {
	final IntroHandler handler;

	IntroLaunchRunnable(IntroHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		if (!this.handler.intro.hasMainLanguage()) {
			intent.setClass(this.handler.intro.context, TSLanguageSelDialog.class);
			intent.putExtra("INTENT_MSG", GameManager.CHANGE_LANG_DIALOG_AND_DOWNLOAD);
			intent.putExtra("INTENT_ACTIONT_MSG", GameManager.ACTION_GO_ACTIVITY);
		} else if (!TSLanguageSelDialog.checkVoiceFile(this.handler.intro.context)) {
			intent.putExtra("INTENT_MSG", GameManager.DOWNLOAD_PROGRESS_DIALOG);
			intent.putExtra("INTENT_ACTIONT_MSG", GameManager.ACTION_GO_ACTIVITY);
			intent.setClass(this.handler.intro.context, TSLanguageSelDialog.class);
		} else {
			if (this.handler.intro.lastMessage != null) {
				intent.setAction(this.handler.intro.lastMessage);
			}
			if (this.handler.intro.notificationMsg != null) {
				intent.putExtra("NOTIFICATION_MSG", this.handler.intro.notificationMsg);
			}
			intent.setClass(this.handler.intro.context, GMain.class);
		}
		this.handler.intro.startActivity(intent);
		// Finishing after startActivity takes the intro off the back stack, so Back from the next
		// screen does not return to it.
		this.handler.intro.finish();
	}
}
