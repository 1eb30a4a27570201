/*
 * Plays short game sound effects and device vibration through one lazily created shared instance,
 * checking the user's sound or vibration preference on every call. The constructor loads a fixed
 * set of raw resources into a SoundPool, keyed by the public sound constants. The play methods
 * look up the pool's sample ID for a constant and record the returned stream ID, both per constant
 * and as the latest. The stop and pause methods later act on those recorded stream IDs. The
 * vibrating flag lets each new vibration cancel an earlier one first.
 */
package com.ralnelia.game.ordering.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.ralnelia.game.ordering.main.TSPreference;

import java.util.HashMap;

public class SoundManager {
	
	
	public static final int WOLF_SOUND = 1;
	public static final int SHEEP_SOUND = 2;
	public static final int BUTTON_SOUND = 3;
	public static final int WRONG_SOUND = 4;
	public static final int HINT_SOUND = 5;
	public static final int COR_SOUND = 6;
	public static final int SEN_CLEAR_SOUND = 7;
	public static final int CLEAR_SOUND = 9;
	public static final int FAIL_SOUND = 10;
	public static final int MENU_1_SOUND = 11;
	
	public static final long VIBRATOR_DURATION = 500;
	
	public static final int VIBRATOR_START_INDEX = 0;
	
	/**
	 * Uses the Vibrator pattern format: alternating off and on times in milliseconds, starting
	 * with a delay. Here that is wait 100, vibrate 500, wait 500, vibrate 1000.
	 */
	public static final long[] VIBRATOR_PATTERN = {100, 500, 500, 1000};
	
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundIds;
	private Context context;
	private Vibrator vibrator;
	/**
	 * Holds only the stream most recently started by either play method.
	 */
	private int lastStreamId;
	/**
	 * Sized MENU_1_SOUND + 1 so each constant from 1 to 11 can index it directly; slots 0 and 8
	 * have no sound constant.
	 */
	private int[] streamIds = new int[MENU_1_SOUND + 1];
	
	public static SoundManager mInstance = null;
	
	private boolean vibrating = false;
	
	private SoundManager(Context c) {
		context = c;
		// Allows at most 8 streams to play at once on the music audio stream.
		soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC ,0);
		soundIds = new HashMap<Integer, Integer>();

		
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		addSounds();
	}
	
	public void playVibration(long milliseconds) {
		if (TSPreference.getInstance(context).isOnVibration()){
			// Cancels a vibration this class started before starting the new one, so calls never
			// overlap.
			stopVibe();
			vibrator.vibrate(milliseconds);
			vibrating = true;
		}
	}
	
	public void playVibration(long[] pattern, int repeat) {
		if (TSPreference.getInstance(context).isOnVibration()){
			stopVibe();
			// A repeat of -1 plays the pattern once; 0 or more loops from that index until
			// stopVibe is called.
			vibrator.vibrate(pattern, repeat);
			vibrating = true;
		}
	}
	
	public void stopVibe() {
		// Only cancels when this class started a vibration, and clears the flag so a second call
		// does nothing.
		if (vibrating) {
			if (vibrator != null) {
				vibrator.cancel();
			}
			vibrating = false;
		}
	}
	
	/**
	 * The first context passed is kept for the instance's whole life; later contexts are ignored.
	 */
	public static SoundManager getInstance(Context context){
		
		if(mInstance==null){
			mInstance = new SoundManager(context);
		}
		
		return mInstance;
	}
	/**
	 * SoundPool.load decodes asynchronously, so playing right after construction can be silent.
	 * Calling this again loads every file again and replaces the stored sample IDs.
	 */
	public void addSounds() {
		soundIds.put(WOLF_SOUND, soundPool.load(context, 
				TSResourceManager.getResourceId(context, "raw", "wolf_sound") ,1));
		
		soundIds.put(SHEEP_SOUND, soundPool.load(context,
				TSResourceManager.getResourceId(context, "raw", "sheep_sound"),1));
		
		soundIds.put(BUTTON_SOUND, soundPool.load(context, 
				TSResourceManager.getResourceId(context, "raw", "btn_sound") , 1));
		
		soundIds.put(WRONG_SOUND, soundPool.load(context,
				TSResourceManager.getResourceId(context, "raw", "wrong_sound"), 1));
		
		soundIds.put(HINT_SOUND, soundPool.load(context,
				TSResourceManager.getResourceId(context, "raw", "hint_sound"), 1));
		
		soundIds.put(CLEAR_SOUND, soundPool.load(context,
				TSResourceManager.getResourceId(context, "raw", "clear_sound"), 1));
		
		soundIds.put(FAIL_SOUND, soundPool.load(context,
				TSResourceManager.getResourceId(context, "raw", "fail_sound"), 1));
		soundIds.put(COR_SOUND, soundPool.load(context,
				TSResourceManager.getResourceId(context, "raw", "cor_sound"), 1));
		soundIds.put(SEN_CLEAR_SOUND, soundPool.load(context,
				TSResourceManager.getResourceId(context, "raw", "sen_clear_sound"), 1));
		
		soundIds.put(MENU_1_SOUND, soundPool.load(context,
				TSResourceManager.getResourceId(context, "raw", "sound_btn_amenu1"), 1));
	}
	
	public void playSound(int index) {
		// 파일이 크면.. 사운드가 플레이 안될 수 있음.
		
		if (TSPreference.getInstance(context).isOnSound()){
			try{
				// Plays once at half volume on both channels with priority 1 and normal rate. An
				// index with no loaded sound, such as 8, unboxes a null map value and throws; an
				// index above 11 overruns the array. Both cases are caught below, so nothing
				// plays.
				lastStreamId = streamIds[index] = soundPool.play(soundIds.get(index), 0.5f, 0.5f, 1, 0, 1.0f);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	
	public void playLoopedSound(int index){
		// 파일이 크면.. 사운드가 플레이 안될 수 있음.
		
		if (TSPreference.getInstance(context).isOnSound()){
			
			try{
				// A loop value of -1 repeats the sound until stopSound or stopWholeSound stops its
				// stream.
				lastStreamId =	streamIds[index] = soundPool.play(soundIds.get(index), 0.5f, 0.5f, 1, -1, 1.0f);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	
	public void stopWholeSound() {
		// Stops only the last stream started, not every playing sound.
		soundPool.stop(lastStreamId);
	}
	
	public void stopSound(int index) {
		try {			
			// Only the latest stream for this constant is remembered, so an earlier overlapping
			// play of the same sound keeps running.
			soundPool.stop(streamIds[index]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void pauseSound(int index) {
		try {			
			soundPool.pause(streamIds[index]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
