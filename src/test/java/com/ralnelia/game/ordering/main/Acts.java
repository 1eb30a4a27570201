package com.ralnelia.game.ordering.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralnelia.game.ordering.database.DecInputStream;
import com.ralnelia.game.ordering.database.FileSystem;
import com.ralnelia.game.ordering.database.TSDBCopy;
import com.ralnelia.game.ordering.database.TSMySentenceDB;
import com.ralnelia.game.ordering.database.TSSentenceDB;
import com.ralnelia.game.ordering.database.TSStageDB;
import com.ralnelia.game.ordering.ranking.TSRankinSystem;
import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.util.TSVoicePlayer;
import com.ralnelia.game.ordering.vo.FavoritVo;
import com.ralnelia.game.ordering.vo.Sentence;
import com.ralnelia.game.ordering.voice.VoiceFile;
import com.ralnelia.inappbilling.ItemStoreManager;

import example.voicefiles.VoiceDownloadServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

// What the activity and game tests share: a new process of the installed app (a player who learns English
// from Korean, the sentence database in place, the device's media player), the voice pack, the clock; and
// the user's taps on views by their id name.
public class Acts {
	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	// a new process: the app's singletons hold the context (and files) of an earlier test
	public static void newProcess() throws Exception {
		// Entries come in pairs of class and static field name, so TSStageDB appears twice. Each
		// field must be static and not final, or set() throws.
		Object[] singletons = { TSStageDB.class, "instance", TSStageDB.class, "preference", TSSentenceDB.class, "instance",
				TSVoicePlayer.class, "instance", TSRankinSystem.class, "instance", SoundManager.class, "mInstance",
				ItemStoreManager.class, "instance" };
		for (int i = 0; i < singletons.length; i += 2) {
			Field f = ((Class<?>) singletons[i]).getDeclaredField((String) singletons[i + 1]);
			f.setAccessible(true);
			// A null field makes the next getInstance build the object again with the current
			// application's context.
			f.set(null, null);
		}
	}

	public static TSPreference installed() throws Exception {
		newProcess();
		TSPreference pref = TSPreference.getInstance(app());
		pref.setMaintLanguage(1);
		pref.setTargetLanguage(2);
		// The copy runs from the stored version up to 6, and each step records its version. join()
		// makes sure the database is in place before any test reads it.
		TSDBCopy copy = new TSDBCopy(app(), (state, version) -> pref.setDBVersion(version), pref.getDBVersion(), 6);
		copy.start();
		copy.join();
		// Sounds last 100 ms here, unlike the one second that IntroHost.launch sets.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		return pref;
	}

	// the English voice pack, as the download leaves it
	public static void voicePack() throws Exception {
		VoiceDownloadServer server = VoiceDownloadServer.start(app());
		String pack = FileSystem.mLangVoiceFiles[1];
		new File(VoiceFile.getVoiceDir(app())).mkdirs();
		// The served file passes through DecInputStream to the voice path, the same path the
		// download writes to.
		VoiceDownloadServer.copy(new DecInputStream(new ByteArrayInputStream(server.file(pack + ".png"))),
				new FileOutputStream(VoiceFile.getVoiceFilePath(app(), pack)));
		server.stop();
	}

	// sentences kept from a score screen: the n answered wrong in stage 1 stay checked when it closes
	static List<Sentence> favourites(int n) throws Exception {
		TSSentenceDB db = TSSentenceDB.getInstance(app());
		db.open();
		// subList throws if stage 1 has fewer than n sentences.
		List<Sentence> stage = db.getGameSentence(1, 1).subList(0, n);
		db.close();
		StringBuilder wrong = new StringBuilder();
		for (Sentence s : stage)
			wrong.append(s.getId()).append(';');
		saved(); // the table exists before the score screen's saving thread opens it
		// The ids are joined with ';' and the list ends with one, for example "12;15;".
		Intent intent = new Intent(app(), TSScoreActivity.class).putExtra("INTENT_CATEGORY", 1).putExtra("wrongIds", wrong.toString());
		// The activity is set up and destroyed at once; closing the score screen is what starts
		// the saving.
		Robolectric.buildActivity(TSScoreActivity.class, intent).setup().destroy();
		// This polls for up to 100 × 20 ms = 2 s. It returns even if fewer than n rows were saved.
		for (int i = 0; i < 100 && saved().size() < n; i++)
			Thread.sleep(20);
		return stage;
	}

	// the favourites as TSMySentenceDB lists them
	static ArrayList<FavoritVo> saved() {
		// A fresh TSMySentenceDB is opened on every call, so each call reads the current rows for
		// the current languages.
		TSMySentenceDB mine = new TSMySentenceDB(app());
		ArrayList<FavoritVo> saved = new ArrayList<>();
		mine.open();
		mine.getFavoritItems(saved, TSMySentenceDB.SORT_BY_STAGE);
		mine.close();
		return saved;
	}

	public static View view(View root, String idName) {
		return root.findViewById(TSResourceManager.getResourceId(app(), "id", idName));
	}

	public static View view(Activity a, String idName) {
		return view(a.getWindow().getDecorView(), idName);
	}

	public static void click(Activity a, String idName) {
		view(a, idName).performClick();
		// idle(0) runs the tasks already due on the main thread without moving the clock.
		idle(0);
	}

	// a tap on a view of the dialog in front
	public static void tap(String idName) {
		view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), idName).performClick();
		idle(0);
	}

	// runs the clock while background threads work, until the app got there (at most 60 s)
	public static void until(BooleanSupplier done) throws InterruptedException {
		// This runs 600 steps of 100 ms, which is 60 s of app time. The assert after the loop
		// fails if the app never got there.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(5);
			idle(100);
		}
		assertTrue(done.getAsBoolean());
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
