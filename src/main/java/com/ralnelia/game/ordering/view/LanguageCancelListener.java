/*
 * When the language list is cancelled, it clears both picking flags, so the next touch on a
 * language field can open the list again.
 */
package com.ralnelia.game.ordering.view;

import android.content.DialogInterface;

class LanguageCancelListener implements DialogInterface.OnCancelListener {
	final TSLanguageSelDialog dialog;

	LanguageCancelListener(TSLanguageSelDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onCancel(DialogInterface dialog) {
		this.dialog.targetFixed = false;
		this.dialog.mainFixed = false;
	}
}
