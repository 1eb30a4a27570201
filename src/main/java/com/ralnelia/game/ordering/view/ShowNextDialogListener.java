/*
 * Dialog button handler that opens the view's dialog with id 1003 when clicked.
 */
package com.ralnelia.game.ordering.view;

import android.content.DialogInterface;

class ShowNextDialogListener implements DialogInterface.OnClickListener {
	final TSFavoritView view;

	ShowNextDialogListener(TSFavoritView view) {
		this.view = view;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		this.view.showDialog(1003);
	}
}
