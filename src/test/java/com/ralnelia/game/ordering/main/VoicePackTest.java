/*
 * Tests voice pack download and playback against a local VoiceDownloadServer whose URL is passed
 * through a system property. The test class is itself the FileDownloadStatusListener. Its
 * callbacks set failed or unpacked and release a one-shot latch, and download() blocks on that
 * latch for up to 30 seconds before draining the main looper. The last test decodes the bundled
 * phrase database, picks a two-word sentence, and checks the single AMR file that TSVoicePlayer
 * builds from its clips.
 */
package com.ralnelia.game.ordering.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.ralnelia.game.ordering.database.DecInputStream;
import com.ralnelia.game.ordering.database.FileSystem;
import com.ralnelia.game.ordering.net.FileDownloadStatusListener;
import com.ralnelia.game.ordering.util.TSVoicePlayer;
import com.ralnelia.game.ordering.view.TSLanguageSelDialog;

import example.voicefiles.VoiceDownloadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VoicePackTest implements FileDownloadStatusListener {
	/**
	 * Index 1 of the pack name table.
	 */
	static final String ENGLISH = FileSystem.mLangVoiceFiles[1];
	Activity activity;
	VoiceDownloadServer server;
	/**
	 * A count of 1 means whichever terminal callback comes first releases the test: a failed
	 * download or a finished decompression.
	 */
	final CountDownLatch done = new CountDownLatch(1);
	/**
	 * Written from the download callbacks and read by the test thread after the latch opens.
	 */
	volatile boolean failed;
	volatile boolean unpacked;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		server = VoiceDownloadServer.start(activity);
		// Set before any FileDownload is built, so the download goes to the local server. tearDown
		// clears it so later tests don't inherit it.
		System.setProperty("ordering.download.url", server.url());
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("ordering.download.url");
	}

	public void onStatusChange(int errorCode, int size, int chunk) {
	}

	/**
	 * Only a failure releases the latch here. A successful download waits for the decompression
	 * callback instead.
	 */
	public void onFileDownFinish(boolean status, int fileSize) {
		if (!status) {
			failed = true;
			done.countDown();
		}
	}

	/**
	 * Decompression reports both outcomes, so status alone decides unpacked.
	 */
	public void onDecompressComplete(int errorCode, boolean status) {
		unpacked = status;
		done.countDown();
	}

	private void download(String pack) throws Exception {
		FileDownload download = new FileDownload(activity);
		download.makeView(new String[] { pack }, this);
		download.create();
		// If the latch times out, the test fails here instead of hanging.
		assertTrue(done.await(30, TimeUnit.SECONDS));
		// Runs UI work that the download view posted to the main thread after the callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void downloadedPackHasTheCheckedSize() throws Exception {
		download(ENGLISH);
		assertFalse(failed);
		assertTrue(unpacked);
		assertTrue(TSLanguageSelDialog.checkSize(activity, ENGLISH));
	}

	@Test
	public void packTheServerLacksIsNotReportedUnpacked() throws Exception {
		download("voice_missing");
		// Only unpacked is checked, because either callback may end this download.
		assertFalse(unpacked);
	}

	@Test
	public void failureCodeReachesDownloadFailed() throws Exception {
		// Setting outage makes the server answer with a failure code, which must arrive as
		// onFileDownFinish(false).
		server.outage = "maintenance";
		download(ENGLISH);
		assertTrue(failed);
	}

	@Test
	public void playsTheClipsOfASentence() throws Exception {
		File db = new File(activity.getCacheDir(), "tsTalk.db");
		// The asset is read through DecInputStream and written out as a plain SQLite file that can
		// then be queried.
		VoiceDownloadServer.copy(new DecInputStream(activity.getAssets().open("tsTalk.png")), new FileOutputStream(db));
		SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// The LIKE patterns keep rows with exactly one space between two non-empty words, so the
		// split yields exactly two clips.
		Cursor c = sql.rawQuery("SELECT VoiceContents FROM TS_DB_ENG WHERE PlayVoiceContents LIKE '0000%'"
				+ " AND VoiceContents LIKE '_% _%' AND VoiceContents NOT LIKE '% % %'", null);
		assertTrue(c.moveToFirst());
		String[] clips = c.getString(0).split(" ");
		sql.close();

		Acts.voicePack();
		TSPreference.getInstance(activity).setTargetLanguage(2);
		// Every media source reports a duration of 1000 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

		TSVoicePlayer player = TSVoicePlayer.getInstance(activity);
		player.playVoice(clips);

		// Expected file: the header, one silent clip for each of the two words, then 1000 / 20 =
		// 50 trailing bytes of 0x7C.
		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		expected.write("#!AMR\n".getBytes("US-ASCII"));
		expected.write(VoiceDownloadServer.silentClip());
		expected.write(VoiceDownloadServer.silentClip());
		for (int i = 0; i < 1000 / 20; i++)
			expected.write(0x7C);
		assertArrayEquals(expected.toByteArray(), Files.readAllBytes(new File(player.VOICE_FILE_PATH).toPath()));
		assertTrue(player.isPlaying());
	}
}
