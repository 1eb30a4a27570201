/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the held view is not
 * used.
 */
package com.ralnelia.game.ordering.view;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	final TSFavoritView view;

	CloseDialogListener(TSFavoritView view) {
		this.view = view;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
