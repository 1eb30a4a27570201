/*
 * Opens the language list when the main or study language field is pressed, and uses the dialog's
 * two flags to mark which one is being chosen. While either flag is set, presses are not consumed,
 * so a second list cannot open until a choice or a cancel clears them.
 */
package com.ralnelia.game.ordering.view;

import android.view.MotionEvent;
import android.view.View;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.TSResourceManager;

class LanguageTouchListener implements View.OnTouchListener {
	final TSLanguageSelDialog dialog;
	
	LanguageTouchListener(TSLanguageSelDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Only the press-down counts.
		if(e.getAction() == MotionEvent.ACTION_DOWN && !this.dialog.targetFixed && !this.dialog.mainFixed) {
			
			int id = v.getId();
			this.dialog.targetFixed = false;
			this.dialog.mainFixed = false;
			if(id == TSResourceManager.getResourceId(TSLanguageSelDialog.context, "id", "tv_selected_mylang") || 
					id == TSResourceManager.getResourceId(TSLanguageSelDialog.context, "id", "iv_mylang")) {
				// As in LanguageChoiceListener, targetFixed marks that the main language is being
				// chosen.
				this.dialog.targetFixed = true;
				this.dialog.showLanguageDialog();
			} else if(id == TSResourceManager.getResourceId(TSLanguageSelDialog.context, "id", "tv_selected_studylang") 
					|| id == TSResourceManager.getResourceId(TSLanguageSelDialog.context, "id", "iv_studylang")) {
				// The study language can be changed only in the full game type.
				if(this.dialog.pref.getGameType() == GameManager.GAME_TYPE_FULL) {
					this.dialog.mainFixed = true;
					this.dialog.showLanguageDialog();
				}
			} else if(id == TSResourceManager.getResourceId(TSLanguageSelDialog.context, "id", "btn_ok")){
				
			}
			// Every accepted press-down is consumed, even when the view id matches none of the
			// fields.
			return true;
		}
		return false;
	}
}
