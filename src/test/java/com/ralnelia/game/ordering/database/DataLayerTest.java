package com.ralnelia.game.ordering.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.ranking.TSScoreSystem;
import com.ralnelia.game.ordering.vo.Sentence;
import com.ralnelia.game.ordering.vo.StageVo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	final Context context = RuntimeEnvironment.getApplication();
	final TSPreference pref = TSPreference.getInstance(context);

	@Test
	public void copiesSentenceDbAndDealsStageSentences() throws Exception {
		pref.setMaintLanguage(1);
		pref.setTargetLanguage(2);
		final int[] result = new int[1];
		TSDBCopy copy = new TSDBCopy(context, (state, version) -> {
			result[0] = state;
			pref.setDBVersion(version);
		}, pref.getDBVersion(), 6);
		copy.start();
		copy.join();
		assertEquals(DatabaseCheckListener.DB_CHECK_SUCCESS, result[0]);

		TSSentenceDB db = TSSentenceDB.getInstance(context);
		db.open();
		for (int category = 1; category <= 2; category++) {
			for (int stage : new int[] { 4 * category - 1, 5 * category }) {
				List<Sentence> sentences = db.getGameSentence(category, stage);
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
	public void keepsBestScorePerStageAndLevelFromTotal() {
		pref.setDBVersion(6);
		pref.setTargetLanguage(2);
		TSStageDB stageDb = TSStageDB.getInstance(context);
		stageDb.open();
		stageDb.insertNewScoreNormal(1, 800, "p", 30, 1);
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
		assertEquals(5100, total);
		stageDb.close();

		TSLevelDB levelDb = new TSLevelDB(context);
		levelDb.open();
		assertEquals(1, levelDb.getCurLevel());
		int level = new TSScoreSystem().getLevelByScore(total);
		assertTrue(level > 1);
		levelDb.insertLevel(level);
		assertEquals(level, levelDb.getCurLevel());
		pref.setTargetLanguage(3);
		assertEquals(1, levelDb.getCurLevel());
		levelDb.close();
	}
}
