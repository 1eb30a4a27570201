package com.ralnelia.game.ordering.main;

import android.widget.CompoundButton;

class SentenceAddCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SentenceListAdapter2 adapter;

	SentenceAddCheckListener(SentenceListAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int position = (Integer)buttonView.getTag();
		adapter.activity.addItemIds[position].isAdded = isChecked;
	}
}
