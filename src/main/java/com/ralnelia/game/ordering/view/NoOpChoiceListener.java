package com.ralnelia.game.ordering.view;

import android.content.DialogInterface;

class NoOpChoiceListener implements DialogInterface.OnClickListener {
	final TSFavoritView view;
	
	NoOpChoiceListener(TSFavoritView view) {
		this.view = view;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {}
}
