package com.ralnelia.game.ordering.voice;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A voice pack (*.trvoice): the AMR-NB clips of one language, by key (the clip names of the
 * sentence table, PlayVoiceContents / VoiceContents).
 * <pre>
 * int count, then count times: UTF key, int offset, int length   (big-endian, DataOutputStream)
 * the clips: AMR frames without the "#!AMR\n" header, at offset from the start of the file
 * padding up to the end of the file
 * </pre>
 */
public class VoiceFile {
	public static final byte[] AMR_HEADER = { '#', '!', 'A', 'M', 'R', '\n' };
	// one AMR-NB frame of 20 ms with no speech data (frame type 15)
	public static final byte MUTE_FRAME = 0x7C;
	static final int FRAME_MILLIS = 20;

	private final String path;
	private HashMap<String, int[]> clips;

	public VoiceFile(String path) {
		this.path = path;
	}

	public static String getTempDir(Context ctx) {
		return ctx.getFilesDir().getAbsolutePath() + File.separator + "temp";
	}

	public static String getVoiceDir(Context ctx) {
		return ctx.getFilesDir().getAbsolutePath() + File.separator + "voice";
	}

	public static String getVoiceFilePath(Context ctx, String name) {
		return getVoiceDir(ctx) + File.separator + name;
	}

	private void readIndex() throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
		try {
			int count = in.readInt();
			HashMap<String, int[]> map = new HashMap<String, int[]>(count * 2);
			for (int i = 0; i < count; i++) {
				String key = in.readUTF();
				map.put(key, new int[] { in.readInt(), in.readInt() });
			}
			clips = map;
		} finally {
			in.close();
		}
	}

	public void appendToStream(FileOutputStream out, String key, boolean first) throws IOException {
		if (clips == null)
			readIndex();
		int[] clip = clips.get(key);
		if (clip == null)
			throw new FileNotFoundException(key + " in " + path);

		byte[] data = new byte[clip[1]];
		RandomAccessFile in = new RandomAccessFile(path, "r");
		try {
			in.seek(clip[0]);
			in.readFully(data);
		} finally {
			in.close();
		}
		if (first)
			out.write(AMR_HEADER);
		out.write(data);
	}

	public void appendMuteToStreamForMilliSec(FileOutputStream out, int millis, boolean first) throws IOException {
		if (first)
			out.write(AMR_HEADER);
		byte[] frames = new byte[millis / FRAME_MILLIS];
		Arrays.fill(frames, MUTE_FRAME);
		out.write(frames);
	}
}
