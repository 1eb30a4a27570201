/*
 * Speaks a phrase by joining word clips from the voice file of the user's target language into one
 * temporary file, then playing that file through a MediaPlayer. getInstance keeps one shared
 * player but rereads the path and voice file on every call, so a language change in TSPreference
 * applies the next time the player is fetched. playVoice stops any current playback, writes the
 * clips plus a second of silence, and then calls PlayFile to open and start the file. The
 * completion listener is also called when writing or starting fails, so code waiting for playback
 * to end is released either way.
 */
package com.ralnelia.game.ordering.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.ralnelia.game.ordering.database.FileSystem;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.voice.VoiceFile;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class TSVoicePlayer 
{
	private static TSVoicePlayer instance;
	private MediaPlayer player;
	private FileInputStream inputStream;
	
	private OnCompletionListener completionListener;
	
	public VoiceFile TARGET_VOICE_FILE;
	public String TARGET_VOICE_FILE_NAME;
	public String VOICE_FILE_PATH;
	
	public static TSVoicePlayer getInstance(Context ctx) 
	{
		if(instance == null)
		{
			instance = new TSVoicePlayer();
		}
		
		instance.prepareVoiceFile(ctx);
		
		return instance;
	}

	private TSVoicePlayer() {}
	
	public void prepareVoiceFile(Context ctx)
	{
		VOICE_FILE_PATH = VoiceFile.getTempDir(ctx) + "/" + "playing.amr";
		FileSystem.readyToWrite(ctx, VOICE_FILE_PATH);

		TSPreference preference = TSPreference.getInstance(ctx);		
		// Target language values start at 1, so value 1 selects the first entry of
		// mLangVoiceFiles.
		TARGET_VOICE_FILE_NAME = FileSystem.mLangVoiceFiles[preference.getTargetLanguage() - 1];
		
		TARGET_VOICE_FILE = new VoiceFile(VoiceFile.getVoiceFilePath(ctx, TARGET_VOICE_FILE_NAME));
	}
	
	public void playVoice(String[] list)
	{
		FileOutputStream outputStream = null;
		try 
		{
			// Stopping first also closes the previous stream and deletes the old temporary file,
			// so the new file is written from scratch.
			StopPlaying();
		
			outputStream = new FileOutputStream(VOICE_FILE_PATH);
			
			for(int i=0;i<list.length;i++)
			{
				// Clips are written in list order. The flag is true only for the first clip, and
				// the silence below passes false.
				TARGET_VOICE_FILE.appendToStream(outputStream, list[i], i == 0);
			}
			
			// append one second of silence after the words
			TARGET_VOICE_FILE.appendMuteToStreamForMilliSec(outputStream, 1000, false);
					
			// The file is closed before PlayFile opens the same path, so all written bytes are in
			// the file when it is read.
			outputStream.close();
			
			PlayFile();
		} 
		catch (Exception e) 
		{
			TSUtil.release(outputStream);
			if(completionListener != null)
			{
				// player is null here whenever StopPlaying has run, so listeners must accept a
				// null MediaPlayer.
				completionListener.onCompletion(player);
			}
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Each step has its own guard, so a failure in stop or release still closes the stream, clears
	 * both fields and deletes the temporary file.
	 */
	public void StopPlaying() 
	{
		if(player != null)
		{
			try
			{
				if(player.isPlaying())
				{
					player.stop();
				}
			}
			catch (Exception e) 
			{
			}
			
			try 
			{
				player.release();
			}
			catch (Exception e) 
			{
			}			
		}
		
		try
		{
			if(inputStream != null)
			{
				inputStream.close();
			}
		}
		catch (Exception e) 
		{
		}
		
		inputStream = null;
		player = null;
		
		{
			File file = new File(VOICE_FILE_PATH);
			if(file.exists())
			{
				file.delete();
			}
		}
	}
	
	protected void PlayFile()
	{
		try 
		{
			// The player reads through this stream's file descriptor. The stream is kept in a
			// field and is closed only by StopPlaying.
			inputStream = new FileInputStream(VOICE_FILE_PATH);
			FileDescriptor localFileDescriptor = inputStream.getFD();

			player = new MediaPlayer();
			
			if(completionListener != null)
			{
				player.setOnCompletionListener(completionListener);
			}
			
			player.reset();
			player.setLooping(false);
			player.setDataSource(localFileDescriptor);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setVolume(1, 1);
			player.prepare();
			player.start();
		} 
		catch (Exception e) 
		{
			if(completionListener != null)
			{
				// Here player may be a half-built instance or null, depending on which call
				// failed.
				completionListener.onCompletion(player);
			}
			
			e.printStackTrace();
			
			// Releases any partly set up player and deletes the temporary file.
			StopPlaying();
		}
    }
	
	public void setOnCompletionListener(OnCompletionListener l)
	{
		completionListener = l;
	}
	
	public boolean isPlaying()
	{
		// Returns false once StopPlaying has cleared the player, including after a failed start.
		if(player == null)
			return false;
			
		return player.isPlaying();
	}

}
