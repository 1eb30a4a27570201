/*
 * Handles the sound settings dialog. The three icons flip the background music, sound effect and
 * vibration flags held on the settings screen and refresh their icons. The OK button saves all
 * three flags to TSPreference, starts or stops the main background music to match, and closes the
 * dialog.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;

import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.game.ordering.util.TSGameBGMPlayer;
import com.ralnelia.game.ordering.util.TSResourceManager;

class SettingsToggleClickListener implements View.OnClickListener
{
	final TSSettings settings;
	
	SettingsToggleClickListener(final TSSettings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public void onClick(final View v)
	{
		final int nId = v.getId();
		// The button sound plays on every click, including clicks on ids that match no branch.
		this.settings.soundManager.playSound(SoundManager.BUTTON_SOUND);
		if (nId == TSResourceManager.r(this.settings.context, "id", "iv_background"))
		{
			this.settings.backMusicOn = !this.settings.backMusicOn;
			this.settings.updateToggleIcon("back_music_value", this.settings.backMusicOn);
		}
		else if (nId == TSResourceManager.r(this.settings.context, "id", "iv_effect"))
		{
			this.settings.soundOn = !this.settings.soundOn;
			this.settings.updateToggleIcon("other_sound_value", this.settings.soundOn);
		}
		else if (nId == TSResourceManager.r(this.settings.context, "id", "iv_vibration"))
		{
			this.settings.vibrationOn = !this.settings.vibrationOn;
			this.settings.updateToggleIcon("vibration_value", this.settings.vibrationOn);
		}
		else if (nId == TSResourceManager.r(this.settings.context, "id", "btn_ok"))
		{
			// The toggles change only the in-memory flags. They are stored only here, so closing
			// the dialog without OK leaves the saved preferences unchanged.
			final TSPreference pref = TSPreference.getInstance(this.settings.context);
			pref.setOnBackMusic(this.settings.backMusicOn);
			pref.setOnSound(this.settings.soundOn);
			pref.setOnVibration(this.settings.vibrationOn);
			
			// The main BGM track is started or stopped right away to match the saved music flag.
			if (this.settings.backMusicOn)
			{
				TSGameBGMPlayer.getInstance(this.settings.context).playBGM(TSGameBGMPlayer.BGM_MAIN);
			}
			else
			{
				TSGameBGMPlayer.getInstance(this.settings.context).stopPlay();
			}
			
			if (this.settings.soundDialog != null)
			{
				this.settings.soundDialog.dismiss();
			}
		}
	}
}
