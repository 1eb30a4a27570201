/*
 * Applies a pick from the language list: the row's id plus one becomes the main or target
 * language, depending on which flag is set; both labels are refreshed, the flags are cleared and
 * the list dialog is closed.
 */
package com.ralnelia.game.ordering.view;

import android.content.DialogInterface;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.SoundManager;

class LanguageChoiceListener implements DialogInterface.OnClickListener {
	final TSLanguageSelDialog dialog;

	LanguageChoiceListener(TSLanguageSelDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		this.dialog.soundMgr.playSound(SoundManager.BUTTON_SOUND);
		
		if(this.dialog.targetFixed) {
			// targetFixed means the main language is being picked; for example, a row with id 2
			// stores 3 here, and the label below is then read from languages[2].
			this.dialog.mainLang = this.dialog.rows[which].getLangId()+1;		
		} else if (this.dialog.mainFixed) {
			this.dialog.targetLang = this.dialog.rows[which].getLangId()+1;
		}
		
		this.dialog.selectedMyLang.setText(this.dialog.languages[this.dialog.mainLang-1]);
		
		if(this.dialog.pref.getGameType() == GameManager.GAME_TYPE_FULL) {
			this.dialog.selectedStudyLang.setText(this.dialog.languages[this.dialog.targetLang-1]);
		}
		
		// Both flags are cleared so the touch listener accepts the next press.
		this.dialog.targetFixed = false;
		this.dialog.mainFixed = false;

		if (this.dialog.dialog != null) {
			this.dialog.dialog.dismiss();
		}

	}
}
