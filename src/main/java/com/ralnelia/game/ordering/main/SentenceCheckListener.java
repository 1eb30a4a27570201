package com.ralnelia.game.ordering.main;

import android.widget.CompoundButton;

/**
 * 목록상세중 하나의 문장을 추가대실에 포함시키기 위한 체크박스
 * 
 */
class SentenceCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	SentenceCheckListener(SentenceListAdapter sentenceListAdapter) {
		this.adapter = sentenceListAdapter;
	}

	final SentenceListAdapter adapter;

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		int pos = ((Integer) compoundbutton.getTag()).intValue();
		this.adapter.addItemIds[pos].setAdded(flag);
	}
}
