/*
 * Saves the chosen main and target languages, then either starts the game or asks for voice data.
 * If the voice files are missing, it shows the download confirm dialog, or goes straight to the
 * progress dialog when the message code is CHANGE_LANG_DIALOG_AND_DOWNLOAD. Otherwise it posts
 * StartGameRunnable on the screen's handler.
 */
package com.ralnelia.game.ordering.view;

import android.view.View;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.game.ordering.util.TSVoicePlayer;

class StartClickListener implements View.OnClickListener {
	final TSLanguageSelDialog dialog;
	
	StartClickListener(TSLanguageSelDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		// Delay in milliseconds before the game starts: 1000 normally, and 0 when the action code
		// is ACTION_NOTHING.
		long delay = 1000;
		if(this.dialog.actionCode == GameManager.ACTION_NOTHING) {
			delay = 0;
		}
		this.dialog.soundMgr.playSound(SoundManager.BUTTON_SOUND);
		
		this.dialog.pref.setMaintLanguage(this.dialog.mainLang); //set main language
		this.dialog.pref.setTargetLanguage(this.dialog.targetLang); //set target language
		this.dialog.pref.setSavedTargetLang(this.dialog.targetLang);
		
		GameManager.logError("mCurrMyLang : "+this.dialog.mainLang);
		GameManager.logError("mCurrTargetLang : "+this.dialog.targetLang);

		// prepare the voice data
		TSVoicePlayer.getInstance(TSLanguageSelDialog.context).prepareVoiceFile(TSLanguageSelDialog.context);
		
		// The languages are saved before this check, so they stay stored even when a download is
		// needed first.
		if (!TSLanguageSelDialog.checkVoiceFile(this.dialog)) {
			if(this.dialog.msgCode != GameManager.CHANGE_LANG_DIALOG_AND_DOWNLOAD) {
				this.dialog.showDialog(GameManager.DOWNLOAD_CONFIRM_DIALOG);
			} else {
				this.dialog.showDialog(GameManager.DOWNLOAD_PROGRESS_DIALOG);
			}
		} else {
			// start the game and finish
			this.dialog.handler.postDelayed(new StartGameRunnable(this), delay);
		}
	}
}
