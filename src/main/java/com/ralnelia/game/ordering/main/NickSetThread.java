package com.ralnelia.game.ordering.main;

import com.ralnelia.game.ordering.ranking.TSRankinSystem;

/**
 * 서버로 닉네임 설정을 요청하여 닉네임을 설정하고, 실패하면 오류 메시지를 출력
 */
class NickSetThread extends Thread {
	final RankingList rankingList;
	/** 입력한 닉네임 */
	private String nick;
	public NickSetThread(RankingList rankingList, String nick) {
		super();
		this.rankingList = rankingList;
		this.nick = nick;
	}
	@Override
	public void run() {
		TSRankinSystem ranking = TSRankinSystem.getInstance(rankingList.context);
		try {
			// Runs off the UI thread. userRank is replaced only when setNick returns without
			// throwing.
			rankingList.userRank = ranking.setNick(nick);
		} catch (Exception e) {
			// a toast needs the main thread
			rankingList.runOnUiThread(new NickErrorToastRunnable(rankingList));
			// The nick dialog is removed on both paths; only success sends MSG_LOAD_SUCCESS to the
			// handler.
			rankingList.removeDialog(RankingList.DIALOG_NICK_CHANGE);
			return;
		}
		rankingList.removeDialog(RankingList.DIALOG_NICK_CHANGE);
		rankingList.handler.sendEmptyMessage(rankingList.MSG_LOAD_SUCCESS);

	}
}
