/*
 * Plays looping background music through one MediaPlayer held by a lazily created shared instance.
 * Constructing the instance looks up the two track resource ids into static fields. getInstance
 * replaces the static context on every call. playBGM honours the background-music preference and
 * recreates the player only when the track changes or nothing is playing. stopPlay releases the
 * player, and setVolume pauses or resumes it rather than changing the level.
 */
package com.ralnelia.game.ordering.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;

public class TSGameBGMPlayer 
{ 
	/**
	 * Stays 0 until the first instance is constructed, so reading it before getInstance yields 0.
	 */
	public static int BGM_CLOCK;
	public static int BGM_MAIN;
	public static int VOLUME_MUTE = 0;
	public static int VOLUME_RESTORE = 1;
	
	private boolean playing;
	private static Context context;
	private MediaPlayer mediaPlayer;
	private boolean looping;
	private int currentBgm;
	private static TSGameBGMPlayer instance = null;
	private float volume;
	
	public boolean isPlaying() {
		return playing;
	}

	public TSGameBGMPlayer(Context context){
		currentBgm = BGM_MAIN;
		looping = true;
		TSGameBGMPlayer.context = context;
		initBgmResources(context);
		mediaPlayer = new MediaPlayer();
		playing = false;
	}

	private void initBgmResources(Context context) {
		BGM_CLOCK = TSResourceManager.r(context, "raw", "clock_sound");
		BGM_MAIN = TSResourceManager.r(context, "raw", "bgm_game_type_1");
		currentBgm = BGM_MAIN;
	}
		
	public static TSGameBGMPlayer getInstance(Context context){
		TSGameBGMPlayer.context = context; 
		
		if(instance == null)
			instance = new TSGameBGMPlayer(TSGameBGMPlayer.context);
		return instance;
	}
	
	public boolean isPlayBGM(){
		if(mediaPlayer == null)
			return false;
		
		return mediaPlayer.isPlaying();
	}
	
	/**
	 * Stops playback if the flag says playing and drops the instance; the next getInstance builds
	 * a fresh one.
	 */
	public static void clearInstance(){
		if(instance != null){
			if(instance.playing)
				instance.stopPlay();
			instance = null;
		}
	}
	
	public void setLooping(boolean looping)
	{
		this.looping = looping;
	}
	
	public void playBGM(int bgmType){
		if(!TSPreference.getInstance(context).isOnBackMusic()){ //배경음악을 사용하지 않음 으로 되어 있을때는 재생 안함
			GameManager.e("mPrefer.isOnBackMusic() is false");
			return;
		}
	
		// Playing the same track again while playing is a no-op. Any other request releases the
		// old player and creates a new one.
		if(mediaPlayer == null || !playing || currentBgm != bgmType){
			GameManager.e("isPlaying("+playing+") && CURRENT_BGM("+currentBgm+") != resId("+bgmType+")");
			
			currentBgm = bgmType;
			
			stopPlay();
			
			mediaPlayer = MediaPlayer.create(context, bgmType);
			looping = true;
			mediaPlayer.setLooping(looping);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// The clock track plays at 0.1 and every other track at 0.075, on both channels.
			if(bgmType == BGM_CLOCK)
				volume = 0.1f;
			else
				volume = 0.075f;
			mediaPlayer.setVolume(volume, volume);
	        mediaPlayer.start();
			playing = true; 	   
		}
	}
	
	public void stopPlay() { 
		if(mediaPlayer != null){
			if(mediaPlayer.isPlaying()) 
				mediaPlayer.stop();
			
			// The player is reset, released and set to null, so later calls treat it as absent
			// until playBGM creates another.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		} 
		playing = false;
	} 

	public void setVolume(int volumeLevel){
		if(playing && mediaPlayer != null){
			GameManager.e("setVolume : "+volumeLevel);
			GameManager.e("mVolume : "+volume);
	
			// VOLUME_MUTE pauses and any other value resumes. The playing flag stays true while
			// paused.
			if(volumeLevel == VOLUME_MUTE)
				mediaPlayer.pause();
			else
				mediaPlayer.start();
		}
	}

	/**
	 * The listener attaches only to the current player and is lost when a track change recreates
	 * it.
	 */
	public void onClearSoundCompletion(MediaPlayer.OnCompletionListener listener) {
		if(mediaPlayer != null){
			mediaPlayer.setOnCompletionListener(listener);
		}
	}

	public void onFailSoundCompletion(MediaPlayer.OnCompletionListener listener) {
		if(mediaPlayer != null){
			mediaPlayer.setOnCompletionListener(listener);
		}
	}
}
