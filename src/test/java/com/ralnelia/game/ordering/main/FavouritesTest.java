/*
 * Exercises TSFavoritActivity on favourites made by Acts.favourites, which runs a score screen so
 * that the first n sentences of stage 1 are stored. Each test starts from Acts.installed(), opens
 * the activity, idles once so the list fills, and compares the list with what Acts.saved() reads
 * back. The tests cover playing one or all sentences, deleting a selection, keeping each target
 * language's entries apart, and the select-all toggle.
 */
package com.ralnelia.game.ordering.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.game.ordering.util.TSVoicePlayer;
import com.ralnelia.game.ordering.vo.FavoritVo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	@Test
	public void listsPlaysOnePlaysAllAndDeletesTheSelected() throws Exception {
		Acts.installed();
		// The voice pack must be in place for the listen buttons to play anything.
		Acts.voicePack();
		Acts.favourites(3);
		TSFavoritActivity a = Robolectric.buildActivity(TSFavoritActivity.class).setup().get();
		ListView list = (ListView) Acts.view(a, "sentenceList");
		Acts.idle(0);
		assertEquals(3, list.getAdapter().getCount());
		TSVoicePlayer player = TSVoicePlayer.getInstance(Acts.app());

		// Acts.installed sets every media file to 100 ms, so playback has ended by the 200 ms
		// check.
		Acts.view(list.getChildAt(0), "listenBtn").performClick();
		assertTrue(player.isPlaying());
		Acts.idle(200);
		assertFalse(player.isPlaying());

		// listenAll selects every row, and selectListen plays them one after another. The player
		// is checked every 150 ms, once per sentence, and has stopped after the third.
		Acts.click(a, "listenAll");
		Acts.click(a, "selectListen");
		for (int i = 0; i < 3; i++) {
			assertTrue("sentence " + i, player.isPlaying());
			Acts.idle(150);
		}
		assertFalse(player.isPlaying());

		// A second listenAll clears the selection, which the single deletion asserted below
		// depends on. Tapping row 1 then selects only that row.
		Acts.click(a, "listenAll");
		String gone = ((TextView) Acts.view(list.getChildAt(1), "target_text")).getText().toString();
		list.performItemClick(list.getChildAt(1), 1, 1);
		Acts.click(a, "deleteBtn");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Acts.idle(0);
		// The list and the database each drop to 2 rows, and no saved entry keeps the deleted
		// text.
		assertEquals(2, list.getAdapter().getCount());
		ArrayList<FavoritVo> saved = Acts.saved();
		assertEquals(2, saved.size());
		for (FavoritVo f : saved)
			assertFalse(gone.equals(f.getTargetText()));
	}

	@Test
	public void deletingInOneLanguageKeepsTheOtherLanguagesFavourites() throws Exception {
		TSPreference pref = Acts.installed();
		// The same ten stage-1 sentences are saved once for target language 2 and once for target
		// language 3.
		Acts.favourites(10);
		pref.setTargetLanguage(3);
		Acts.favourites(10);
		// The activity opens while the target is 3, so the deletion applies to that language's ten
		// entries.
		TSFavoritActivity a = Robolectric.buildActivity(TSFavoritActivity.class).setup().get();
		ListView list = (ListView) Acts.view(a, "sentenceList");
		Acts.idle(0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Acts.click(a, "deleteBtn");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Acts.idle(0);
		assertEquals(9, Acts.saved().size());
		pref.setTargetLanguage(2);
		// Acts.saved() follows the current target preference, so switching back to 2 shows its ten
		// entries untouched.
		assertEquals(10, Acts.saved().size());
	}

	@Test
	public void selectAllKeepsOneEntryPerRowAndSurvivesAClearedSelection() throws Exception {
		Acts.installed();
		Acts.favourites(3);
		TSFavoritActivity a = Robolectric.buildActivity(TSFavoritActivity.class).setup().get();
		ListView list = (ListView) Acts.view(a, "sentenceList");
		Acts.idle(0);
		// The cast gives access to the adapter's setNullSelectedItems() used below.
		FavoritAdapter adapter = (FavoritAdapter) list.getAdapter();
		String kept = ((TextView) Acts.view(list.getChildAt(0), "target_text")).getText().toString();

		// a row tapped, all selected, the row tapped off again: only the two others go
		adapter.setNullSelectedItems();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Acts.click(a, "listenAll");
		list.performItemClick(list.getChildAt(0), 0, 0);
		Acts.click(a, "deleteBtn");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Acts.idle(0);
		// Only row 0 is kept, identified by the target text read before the deletion.
		assertEquals(1, Acts.saved().size());
		assertEquals(kept, Acts.saved().get(0).getTargetText());

		// Select all, clear the selection through the adapter, then select all again. The delete
		// must then remove every entry, leaving 0.
		Acts.click(a, "listenAll");
		adapter.setNullSelectedItems();
		Acts.click(a, "listenAll");
		Acts.click(a, "deleteBtn");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Acts.idle(0);
		assertEquals(0, Acts.saved().size());
	}
}
