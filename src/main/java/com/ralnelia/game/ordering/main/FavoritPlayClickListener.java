/*
 * Play button handler for one row of the favorites list. It opens the sentence database, fetches
 * the getViceFile paths for that row's sentence id, closes the database, and passes the paths and
 * the tapped view to the adapter's listener.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;

class FavoritPlayClickListener implements View.OnClickListener {
	private final int position;
	final FavoritAdapter adapter;

	FavoritPlayClickListener(FavoritAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.sentenceDB.open();
		String vicePath[] = adapter.sentenceDB.getViceFile(adapter.getItem(position).getSenId());
		adapter.sentenceDB.close();
		adapter.listener.onSinglePlay(vicePath, v);
	}
}
