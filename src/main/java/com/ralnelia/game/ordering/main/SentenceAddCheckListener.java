/*
 * Saves a checkbox toggle in activity.addItemIds at the row index stored in the checkbox tag. The
 * tag must be an Integer, as SentenceListAdapter sets it, or the cast fails.
 */
package com.ralnelia.game.ordering.main;

import android.widget.CompoundButton;

class SentenceAddCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SentenceListAdapter adapter;

	SentenceAddCheckListener(SentenceListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int position = (Integer)buttonView.getTag();
		adapter.activity.addItemIds[position].isAdded = isChecked;
	}
}
