/*
 * Opens TSScoreActivity with the extras GMain passes after a stage and checks its list marks,
 * playback, the saving of checked sentences and the intents back to GMain. Checked sentences are
 * saved on another thread after the activity is destroyed, so the tests sleep 500 ms before
 * reading Acts.saved(). Each test starts from Acts.installed().
 */
package com.ralnelia.game.ordering.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.game.ordering.database.TSSentenceDB;
import com.ralnelia.game.ordering.dialogs.GMain;
import com.ralnelia.game.ordering.util.TSVoicePlayer;
import com.ralnelia.game.ordering.vo.Sentence;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
	// the score screen GMain opens after stage 1 of the first category, one sentence answered wrong
	ActivityController<TSScoreActivity> score(Sentence wrong) {
		// The wrong ids are written as "id;" pairs.
		Intent intent = new Intent(Acts.app(), TSScoreActivity.class).putExtra("INTENT_CATEGORY", 1)
				.putExtra("wrongIds", wrong.getId() + ";").putExtra("selected_stage", 1).putExtra("starScore", 3);
		return Robolectric.buildActivity(TSScoreActivity.class, intent).setup();
	}

	@Test
	public void listsMarksPlaysAndKeepsCheckedSentences() throws Exception {
		Acts.installed();
		Acts.voicePack();
		TSSentenceDB db = TSSentenceDB.getInstance(Acts.app());
		db.open();
		List<Sentence> stage = db.getGameSentence(1, 1);
		db.close();
		// Index 3 is chosen so that the wrong sentence is not already first in stage order. The
		// list is expected to put it at row 0.
		Sentence wrong = stage.get(3);

		ActivityController<TSScoreActivity> c = score(wrong);
		TSScoreActivity a = c.get();
		ListView list = (ListView) Acts.view(a, "sentenceList");
		Acts.idle(0);
		assertEquals(stage.size(), list.getAdapter().getCount());
		View first = list.getChildAt(0), second = list.getChildAt(1);
		assertEquals(wrong.getTargetText(), ((TextView) Acts.view(first, "targetText")).getText().toString());
		// The wrong row has a mark drawable and is checked in advance. A correct row has no mark
		// and is unchecked.
		assertNotNull(((ImageView) Acts.view(first, "iv_ox")).getDrawable());
		assertTrue(((CheckBox) Acts.view(first, "cb_add")).isChecked());
		assertNull(((ImageView) Acts.view(second, "iv_ox")).getDrawable());
		assertFalse(((CheckBox) Acts.view(second, "cb_add")).isChecked());

		// Tapping a row plays its sentence, which needs the voice pack installed above.
		Acts.view(second, "ll_main").performClick();
		Acts.idle(0);
		assertTrue(TSVoicePlayer.getInstance(Acts.app()).isPlaying());
		// The row is looked up again, and checking it means two sentences are kept: the wrong one
		// and this one.
		Acts.view(list.getChildAt(1), "cb_add").performClick();

		Acts.click(a, "btnNext");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GMain.class.getName(), next.getComponent().getClassName());
		// btnNext asks GMain for scene 4 with a stage change of 1. Retry and home below both send
		// 0.
		assertEquals(4, next.getIntExtra(GMain.INTENT_KEY_SCENE_ID, 0));
		assertEquals(1, next.getIntExtra(GMain.INTENT_KEY_STAGE_CHANGE, 0));
		assertTrue(a.isFinishing());
		c.destroy();
		Thread.sleep(500);

		assertEquals(2, Acts.saved().size());
	}

	@Test
	public void perfectRoundListsEverySentenceToKeep() throws Exception {
		Acts.installed();
		// A starScore of 5 and no wrongIds: no row is checked in advance, so only the one tapped
		// is saved.
		Intent intent = new Intent(Acts.app(), TSScoreActivity.class).putExtra("INTENT_CATEGORY", 1).putExtra("starScore", 5);
		ActivityController<TSScoreActivity> c = Robolectric.buildActivity(TSScoreActivity.class, intent).setup();
		ListView list = (ListView) Acts.view(c.get(), "sentenceList");
		Acts.idle(0);
		Acts.view(list.getChildAt(0), "cb_add").performClick();
		c.destroy();
		Thread.sleep(500);
		assertEquals(1, Acts.saved().size());
	}

	@Test
	public void retryAndHomeGoBackIntoGMain() throws Exception {
		Acts.installed();
		TSSentenceDB db = TSSentenceDB.getInstance(Acts.app());
		db.open();
		Sentence wrong = db.getGameSentence(1, 1).get(0);
		db.close();
		// Each button is paired with its expected scene id: btnRetry goes to 4 and btnHome to 1.
		String[] buttons = { "btnRetry", "btnHome" };
		int[] scenes = { 4, 1 };
		for (int i = 0; i < 2; i++) {
			TSScoreActivity a = score(wrong).get();
			Acts.click(a, buttons[i]);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(GMain.class.getName(), next.getComponent().getClassName());
			assertEquals(scenes[i], next.getIntExtra(GMain.INTENT_KEY_SCENE_ID, 0));
			assertEquals(0, next.getIntExtra(GMain.INTENT_KEY_STAGE_CHANGE, 0));
			assertTrue(a.isFinishing());
		}
	}
}
