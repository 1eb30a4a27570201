/*
 * Plays the recorded voice for a tapped sentence row. It reads the row position from the view's
 * tag and checks the voice folder for the preferred target language with
 * TSLanguageSelDialog.checkSize. If the check passes, it marks the row selected and starts
 * playback; otherwise it shows the "no_voicefile" toast.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;
import android.widget.Toast;

import com.ralnelia.game.ordering.database.FileSystem;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSVoicePlayer;
import com.ralnelia.game.ordering.view.TSLanguageSelDialog;
import com.ralnelia.game.ordering.vo.Sentence;

class SentenceClickListener implements View.OnClickListener
{
	final SentenceListAdapter adapter;
	
	SentenceClickListener(final SentenceListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(final View v)
	{
		// The view's tag must be an Integer row position, or the cast fails.
		final int position = ((Integer) v.getTag()).intValue();
		final TSPreference prefs = TSPreference.getInstance(this.adapter.activity.context);
		final int language = prefs.getTargetLanguage();
		// Target languages count from 1 here, so language 1 maps to mLangVoiceFiles[0]. The
		// preferred language must therefore be at least 1.
		final String szVoiceFolder = FileSystem.mLangVoiceFiles[language - 1];
		
		if (TSLanguageSelDialog.checkSize(this.adapter.activity.context, szVoiceFolder))
		{
			final Sentence sentence = (Sentence) this.adapter.getItem(position);
			final String voiceFiles[] = sentence.getVoiceFile();
			
			this.adapter.activity.selectedIndex = position;
			this.adapter.activity.adapter.notifyDataSetChanged();
			
			final TSVoicePlayer voiceMgr = TSVoicePlayer.getInstance(this.adapter.activity.context);
			// A new completion listener is installed before each play, so the selection resets
			// when this voice ends.
			voiceMgr.setOnCompletionListener(new PlaybackCompletionListener(SentenceClickListener.this));
			voiceMgr.playVoice(voiceFiles);
		}
		else
		{
			Toast.makeText(this.adapter.activity.context, MultiLangRcs.getString(this.adapter.activity.context, "no_voicefile"), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
