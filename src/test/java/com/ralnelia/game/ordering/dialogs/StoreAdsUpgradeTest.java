/*
 * Each test installs the app through GameScreensTest.installed(), and start() sets up GMain with a
 * controller and advances 2 s. The test then taps sprites or views and reads main.mTSDialog. The
 * qualifiers fix an 800x480 dp landscape mdpi screen. tearDown pauses, stops and destroys the
 * activity. Acts.newProcess then nulls the app's singleton fields, so the next test does not reuse
 * this test's context. A test that never calls start() leaves controller null.
 */
package com.ralnelia.game.ordering.dialogs;

import static com.ralnelia.game.ordering.dialogs.GameScreensTest.advance;
import static com.ralnelia.game.ordering.dialogs.GameScreensTest.touch;
import static com.ralnelia.game.ordering.main.Acts.until;
import static com.ralnelia.game.ordering.main.Acts.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ralnelia.game.ordering.main.Acts;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.inappbilling.InappProduct;
import com.ralnelia.inappbilling.ItemStoreManager;
import com.ralnelia.inappbilling.ItemStoreProduct;

import java.io.File;
import java.io.FileOutputStream;

import org.cocos2d.nodes.CCSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// GMain's item store, its banner in the lite version, and the database upgrade on its main screen
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StoreAdsUpgradeTest {
	Context app = RuntimeEnvironment.getApplication();
	TSPreference pref = TSPreference.getInstance(app);
	ActivityController<GMain> controller;
	GMain main;

	@Before
	public void setUp() throws Exception {
		GameScreensTest.installed();
	}

	@After
	public void tearDown() throws Exception {
		controller.pause().stop().destroy();
		Acts.newProcess();
	}

	/**
	 * setup() takes GMain through create, start and resume. The 2 s advance runs the work it
	 * posts.
	 */
	void start() throws Exception {
		controller = Robolectric.buildActivity(GMain.class).setup();
		main = controller.get();
		advance(2000);
	}

	/**
	 * Reads the body text view "tv_contents" of the dialog GMain shows in front.
	 */
	String dialogText() {
		return ((TextView) view(main.mTSDialog.getWindow().getDecorView(), "tv_contents")).getText().toString();
	}

	@Test
	public void storeListsHintPacksAndAdFreeAndAnUnpaidBuyGrantsNothing() throws Exception {
		start();
		// The hint count is read before buying, so the unpaid purchase can be shown to add
		// nothing.
		int hints = pref.getNumberOfHint();
		touch(main, main.mFULLVersionLayer.mFullVersion);
		ListView list = (ListView) view(main.mTSDialog.getWindow().getDecorView(), "lv_list");
		int packs = 0, adFree = 0;
		// A row counts as a hint pack when it is unmanaged and has hint_cnt > 0, and as ad-free
		// when it is managed. An unmanaged row with 0 hints counts as neither.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ItemStoreProduct p = (ItemStoreProduct) list.getAdapter().getItem(i);
			packs += p.mInappType == InappProduct.INAPP_TYPE_UNMANAGED && p.hint_cnt > 0 ? 1 : 0;
			adFree += p.mInappType == InappProduct.INAPP_TYPE_MANAGED ? 1 : 0;
		}
		assertEquals(4, packs);
		assertEquals(1, adFree);

		View row = list.getAdapter().getView(1, null, list);
		// The buy button's tag carries the product that the confirmation dialog should name.
		ItemStoreProduct pack = (ItemStoreProduct) view(row, "btn_buy").getTag();
		view(row, "btn_buy").performClick();
		assertTrue(dialogText().contains(pack.mProductName));
		// The dialog's left button goes on to the purchase, which starts an activity.
		view(main.mTSDialog.getWindow().getDecorView(), "tv_left_btn").performClick();
		Intent buy = shadowOf(main).getNextStartedActivity();
		// The started intent's component class is loaded by reflection and set up with that
		// intent, so the purchase screen really runs.
		Activity client = Robolectric.buildActivity(Class.forName(buy.getComponent().getClassName()).asSubclass(Activity.class), buy).setup().get();
		advance(500);
		// After 500 ms the purchase screen has finished. Hints are unchanged, the lite flag stays
		// set, and the str_err_inapp_request toast was shown.
		assertTrue(client.isFinishing());
		assertEquals(hints, pref.getNumberOfHint());
		assertTrue(pref.getLiteVersion());
		assertEquals(MultiLangRcs.getString(app, "str_err_inapp_request"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void liteBannerAndHouseAdOpenTheAdFreeConfirmation() throws Exception {
		start();
		// In the lite version the container is visible and holds an ImageView at index 0 and an
		// AdView at index 1.
		ViewGroup banner = (ViewGroup) view(main.getWindow().getDecorView(), "ll_ad_container");
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof ImageView);
		assertTrue(banner.getChildAt(1) instanceof AdView);
		banner.getChildAt(0).performClick();
		ItemStoreProduct adFree = ItemStoreManager.getInstance(app).getAdFreeItem();
		assertTrue(main.mTSDialog.isShowing());
		// The text must equal the confirm string formatted with the ad-free item's name and then
		// its price, in that order.
		assertEquals(String.format(MultiLangRcs.getString(app, "inapp_purchase_ad_free_confirm"), adFree.mProductName, adFree.mProductPrice), dialogText());
	}

	@Test
	public void upgradeBelowVersion5CopiesTheNewDatabase() throws Exception {
		// An ordinary text file takes the database's place. Only after the copy can TS_DB_ENG be
		// queried.
		File db = app.getDatabasePath("tsTalk.db");
		try (FileOutputStream old = new FileOutputStream(db)) {
			old.write("an old database".getBytes());
		}
		// A stored DB version of 4 must be set before start(), since the assertion that follows
		// expects the upgrade sprite to exist after it.
		pref.setDBVersion(4);
		start();
		CCSprite upgrade = main.mFULLVersionLayer.mUpgrade;
		assertNotNull(upgrade);
		touch(main, upgrade);
		assertTrue(dialogText().contains(MultiLangRcs.getString(app, "str_noti_upgrade_db")));
		view(main.mTSDialog.getWindow().getDecorView(), "tv_left_btn").performClick();
		// The copy runs off the main thread, so the test polls up to 60 s for version 6 or more,
		// then idles 300 ms more for the follow-up on the main thread.
		until(() -> pref.getDBVersion() >= 6);
		advance(300);
		assertEquals(6, pref.getDBVersion());
		// After the upgrade the sprite is removed from its parent, and at the end the progress
		// dialog is hidden.
		assertNull(upgrade.getParent());
		SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertTrue(DatabaseUtils.queryNumEntries(sql, "TS_DB_ENG") > 0);
		sql.close();
		assertFalse(main.mProgressBar.isShowing());
	}
}
