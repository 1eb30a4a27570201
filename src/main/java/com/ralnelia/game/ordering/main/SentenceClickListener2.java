package com.ralnelia.game.ordering.main;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import com.ralnelia.game.ordering.database.FileSystem;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSVoicePlayer;
import com.ralnelia.game.ordering.view.TSLanguageSelDialog;

/**
 * 문장의 음성파일을 재생하기 위한 버튼
 * 
 */
class SentenceClickListener2 implements android.view.View.OnClickListener {

	SentenceClickListener2(SentenceListAdapter adapter) {
		this.adapter = adapter;
	}

	final SentenceListAdapter adapter;

	@Override
	public void onClick(View view) {
		int pos = ((Integer) view.getTag()).intValue();
		TSPreference pref = TSPreference.getInstance(adapter.context);
		String langVoiceFile = FileSystem.mLangVoiceFiles[pref.getTargetLanguage()-1];
		if (TSLanguageSelDialog.checkSize(adapter.getContext(), langVoiceFile)) {
			String voiceFiles[] = adapter.getItem(pos).getVoiceFile();
			adapter.viewHolder.getTargetText().setTypeface(Typeface.DEFAULT_BOLD);
			adapter.viewHolder.getUserText().setTypeface(Typeface.DEFAULT_BOLD);
			if (adapter.statusListener != null)
				adapter.statusListener.onNeedRefresh();
			TSVoicePlayer voicePlayer = TSVoicePlayer.getInstance(adapter.context);
			voicePlayer.setOnCompletionListener(new VoicePlaybackCompletionListener(this));
			voicePlayer.playVoice(voiceFiles);
		} else {
			Toast.makeText(adapter.context, MultiLangRcs.getString(adapter.context, "no_voicefile"),
					Toast.LENGTH_SHORT).show();
		}
	}
}
