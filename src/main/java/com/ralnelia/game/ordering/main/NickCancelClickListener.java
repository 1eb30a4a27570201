/*
 * Plays the button sound when the nickname dialog is cancelled, and removes the dialog only if the
 * nickname field is empty.
 */
package com.ralnelia.game.ordering.main;

import android.content.DialogInterface;
import android.widget.EditText;

import com.ralnelia.game.ordering.util.SoundManager;

/**
 * 닉네임 설정다이얼로그의 취소 버튼을 눌러 다이얼로그가 종료되었을때 호출될 리스너
 */
class NickCancelClickListener implements DialogInterface.OnClickListener {
	final RankingList rankingList;
	private final EditText nickInput;

	NickCancelClickListener(RankingList rankingList, EditText nickInput) {
		this.rankingList = rankingList;
		this.nickInput = nickInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		rankingList.soundManager.playSound(SoundManager.BUTTON_SOUND);
		String nick = nickInput.getText().toString();
		// If text is already typed, this listener leaves the dialog registered and does not remove
		// it.
		if (nick == null || nick.length() < 1) {
			rankingList.removeDialog(RankingList.DIALOG_NICK_CHANGE);
		}
	}
}
