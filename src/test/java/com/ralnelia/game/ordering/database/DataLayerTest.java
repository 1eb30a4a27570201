/*
 * Robolectric tests of the data layer. They cover the sentence database copy, how many sentences a
 * stage deals, the upgrade of a version-4 stage database, and score and level records kept apart
 * by target language and category. Each test begins after Acts.newProcess(), and some also call
 * Acts.installed(). The preference's DB version and target language change what the databases
 * return, so tests set them before querying.
 */
package com.ralnelia.game.ordering.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralnelia.game.ordering.main.Acts;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.ranking.TSScoreSystem;
import com.ralnelia.game.ordering.vo.Sentence;
import com.ralnelia.game.ordering.vo.StageVo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	final Context context = RuntimeEnvironment.getApplication();
	final TSPreference pref = TSPreference.getInstance(context);

	@Before
	public void newProcess() throws Exception {
		Acts.newProcess();
	}

	@Test
	public void copiesSentenceDbAndDealsStageSentences() throws Exception {
		pref.setMaintLanguage(1);
		pref.setTargetLanguage(2);
		final int[] result = new int[1];
		// The listener records the reported state and saves the reported version, so later queries
		// see the version the copy produced.
		TSDBCopy copy = new TSDBCopy(context, (state, version) -> {
			result[0] = state;
			pref.setDBVersion(version);
		}, pref.getDBVersion(), 6);
		copy.start();
		// join waits for the copy thread, so result[0] holds its report before the assert.
		copy.join();
		assertEquals(DatabaseCheckListener.DB_CHECK_SUCCESS, result[0]);

		TSSentenceDB db = TSSentenceDB.getInstance(context);
		db.open();
		for (int category = 1; category <= 2; category++) {
			// Checks stages 3 and 5 of category 1 and stages 7 and 10 of category 2: one normal
			// stage and one boss stage per category.
			for (int stage : new int[] { 4 * category - 1, 5 * category }) {
				List<Sentence> sentences = db.getGameSentence(category, stage);
				// A stage number divisible by 5 deals 3 sentences, each of length at most 8; any
				// other stage deals 10.
				assertEquals("category " + category + " stage " + stage, stage % 5 == 0 ? 3 : 10, sentences.size());
				for (Sentence s : sentences) {
					assertFalse(s.getTargetText().isEmpty());
					assertTrue(stage % 5 != 0 || s.getLength() <= 8);
				}
			}
		}
		db.close();
	}

	@Test
	public void aStageWithFewerSentencesDealsThoseItHas() throws Exception {
		Acts.installed();
		TSSentenceDB db = TSSentenceDB.getInstance(context);
		// English keeps two sentences, both of category 1's first level
		db.open().delete(TSSentenceDB.ENGLISH_TABLE, "_id > 2", null);
		// Under both DB version 6 and version 4, stage 1 and boss stage 5 deal the 2 sentences
		// that exist instead of 10 or 3.
		for (int version : new int[] { 6, 4 }) {
			pref.setDBVersion(version);
			assertEquals("version " + version, 2, db.getGameSentence(1, 1).size());
			assertEquals("version " + version + " boss", 2, db.getGameSentence(1, 5).size());
		}
		db.close();
	}

	// a database from before version 5 has no category column; the upgrade adds it
	@Test
	public void upgradeFromVersion4FilesOldScoresUnderCategories() throws Exception {
		Acts.installed();
		// Builds a version-4 stageDB.db by hand: a stage_info table with no category column and
		// one row for stage 60, target language 2.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("stageDB.db"), null);
		old.execSQL("create table stage_info(_id integer primary key, stageNum integer, score float, date text, nick text, targetLang int(1), time integer)");
		old.execSQL("insert into stage_info(stageNum, score, targetLang, time) values (60, 900, 2, 30)");
		old.setVersion(4);
		old.close();
		TSDBCopy copy = new TSDBCopy(context, (state, version) -> pref.setDBVersion(version), 4, 6);
		copy.start();
		copy.join();
		TSStageDB stageDb = TSStageDB.getInstance(context);
		stageDb.open();
		// After the 4-to-6 copy, the old stage-60 row is what getLastClearStage(2) returns.
		assertEquals(60, stageDb.getLastClearStage(2));
		stageDb.close();
	}

	@Test
	public void stageRecordsStayWithTheirLanguageAndCategory() {
		pref.setDBVersion(6);
		pref.setTargetLanguage(3);
		TSStageDB stageDb = TSStageDB.getInstance(context);
		stageDb.open();
		// Stage 1 of category 1 is scored 900 under language 3; then stage 1 of category 2 is
		// scored 800 under language 2.
		stageDb.insertNewScoreNormal(1, 900, "p", 40, 1);
		pref.setTargetLanguage(2);
		stageDb.insertNewScoreNormal(1, 800, "p", 30, 2);
		// Under language 2 there is no category-1 record, so time is 0, there are no infos, and
		// current and total score count only the 800.
		assertEquals(0, stageDb.getStageTime(1, 1));
		assertEquals(0, stageDb.getStageInfos(1, 1).size());
		assertEquals(800, stageDb.getCurrScore());
		assertEquals(800, stageDb.getTotalScore());
		stageDb.close();
	}

	@Test
	public void keepsBestScorePerStageAndLevelFromTotal() {
		pref.setDBVersion(6);
		pref.setTargetLanguage(2);
		TSStageDB stageDb = TSStageDB.getInstance(context);
		stageDb.open();
		stageDb.insertNewScoreNormal(1, 800, "p", 30, 1);
		// The better 1200 becomes stage 1's best, replacing 800.
		stageDb.insertNewScoreNormal(1, 1200, "p", 25, 1);
		stageDb.insertNewScoreNormal(2, 900, "p", 20, 1);
		stageDb.insertNewScore(5, 3000, "p", 2);
		assertEquals(1200, stageDb.getStageScore(1, 1));
		assertEquals(2, stageDb.getLastClearStage(1));
		assertEquals(5, stageDb.getLastClearStage(2));
		List<StageVo> infos = stageDb.getStageInfos(1);
		assertEquals(2, infos.size());
		assertEquals(new TSScoreSystem().getStarByScore(1, 1200), infos.get(0).getStarScore());
		int total = stageDb.getTotalScore();
		// The total sums each stage's best: 1200 + 900 + 3000 = 5100. The earlier 800 is not
		// counted.
		assertEquals(5100, total);
		stageDb.close();

		TSLevelDB levelDb = new TSLevelDB(context);
		levelDb.open();
		// Before any insert the level reads 1.
		assertEquals(1, levelDb.getCurLevel());
		int level = new TSScoreSystem().getLevelByScore(total);
		assertTrue(level > 1);
		levelDb.insertLevel(level);
		assertEquals(level, levelDb.getCurLevel());
		pref.setTargetLanguage(3);
		// Levels are stored per target language: switching to language 3 reads level 1 again.
		assertEquals(1, levelDb.getCurLevel());
		levelDb.close();
	}
}
