package com.ralnelia.game.ordering.view;

import android.content.DialogInterface;

class NoOpDismissListener implements DialogInterface.OnClickListener {
	final TSFavoritView view;
	
	NoOpDismissListener(TSFavoritView view) {
		this.view = view;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
