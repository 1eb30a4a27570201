/*
 * Dialog button handler that does nothing of its own; the held view is not used.
 */
package com.ralnelia.game.ordering.view;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final TSFavoritView view;

	NoOpDialogListener(TSFavoritView view) {
		this.view = view;
	}
	
	public void onClick(DialogInterface dialog, int id) {
	}
}
