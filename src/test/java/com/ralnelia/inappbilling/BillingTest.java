/*
 * Robolectric tests of the in-app billing paths: the licence check's refusal dialogs, product
 * lists per market value, Google purchases that grant the full version only when paid along with
 * the purchase log they send, and the request sequence of the Amos app store client. The market is
 * chosen by the "market" int in the TSPreference shared preferences, which setMarket writes. The
 * answer() and fullVersionForSale() helpers play the store's side, replying to each request the
 * client starts. Most results arrive through main-looper posts, so the tests call idle() before
 * asserting.
 */
package com.ralnelia.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;

import com.peldetra.appstoresdk.data.BaseResponse;
import com.peldetra.appstoresdk.data.BuyItemListResponse;
import com.peldetra.appstoresdk.data.PurchaseResponse;
import com.peldetra.appstoresdk.data.SellingItem;
import com.peldetra.appstoresdk.data.SellingItemListResponse;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.inappbilling.amos.AmosClient;
import com.ralnelia.inappbilling.google.GoolgeClient;
import com.ralnelia.inappbilling.google.IabHelper;
import com.ralnelia.netapi.server.PurchaseLogServer;
import com.selrefen.appfree.lvl.sdk.LicenseChecker;
import com.skplanet.dodo.IapPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * JUnit builds a new instance per test, so each test gets its own activity.
	 */
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	void setMarket(int market) {
		// commit() writes synchronously, so the market value is in place before the purchase code
		// reads it.
		activity.getSharedPreferences("TSPreference", Context.MODE_PRIVATE).edit().putInt("market", market).commit();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void licenceCheckIsRefused() throws Exception {
		// Granted before check(), so the checker is allowed to read phone state.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<Object>();
		LicenseChecker checker = new LicenseChecker(activity);
		checker.setLicenseCheckListener(new LicenseChecker.LicenseCheckListener() {
			public void onRequestFinished(boolean isExecutable) {
				answers.add(isExecutable);
			}

			public void onRequestError(Exception e) {
				answers.add(e);
			}
		});
		checker.check();
		// The first check must answer false and show the dialog titled with this error text.
		assertRefused(answers, "에러:실패");
		// offline, a fresh install has no recent passed check to go on
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// The second check runs with no active network and must show a different dialog.
		checker.check();
		assertRefused(answers, "네트워크 연결 안내");
	}

	static void assertRefused(LinkedBlockingQueue<Object> answers, String dialogTitle) throws Exception {
		// poll returns null on timeout, which fails this equality instead of blocking forever.
		assertEquals(Boolean.FALSE, answers.poll(10, TimeUnit.SECONDS));
		// the checker's task may post its dialog to the main thread just after it answers
		for (int i = 0; i < 100 && !dialogTitle.equals(latestTitle()); i++) {
			// Up to 100 rounds of 20 ms, about 2 seconds, each idling the main looper so that a
			// dialog posted after the answer can appear.
			Thread.sleep(20);
			idle();
		}
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(dialogTitle, latestTitle());
	}

	static String latestTitle() {
		// Returns null when no alert dialog has been shown yet, so the polling loop can run before
		// the first one exists.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void productListsOnGoogleTstoreAndSamsung() {
		TSPreference.getInstance(activity).setTargetLanguage(1);
		// These two T store products are the ones market 1 is expected to list.
		IapPlugin.registerProduct("TSTORE_APP_ID_01", "0901246599", "Full version", 3300);
		IapPlugin.registerProduct("TSTORE_APP_ID_01", "0910004957", "Hint 150", 2200);
		// Each pair is a market value and the list size expected for it: market 1 expects exactly
		// the two registered products, and markets 0 and 5 expect 5.
		int[][] marketAndCount = { { 0, 5 }, { 1, 2 }, { 5, 5 } };
		for (int[] mc : marketAndCount) {
			setMarket(mc[0]);
			final ArrayList<ArrayList<InappProduct>> lists = new ArrayList<ArrayList<InappProduct>>();
			new ProductInfo(new OnReceivedListener() {
				public void onReceived(int requestType, InappProduct product) {
				}

				public void onReceivedList(ArrayList<InappProduct> items, int requestType) {
					lists.add(items);
				}

				public void onError(int result) {
				}
			}).getProductList(activity, ProductInfo.TYPE_ITEM_STORE);
			// The list is delivered through a posted callback, so it exists only after the looper
			// is drained.
			idle();
			// Exactly one list callback per request.
			assertEquals("market " + mc[0], 1, lists.size());
			assertEquals("market " + mc[0], mc[1], lists.get(0).size());
			for (InappProduct p : lists.get(0)) {
				assertTrue(p.mProductName.length() > 0 && p.mProductPrice.length() > 0);
				// No item counts as purchased, because IabHelper's account owns nothing by
				// default.
				assertFalse(p.hasPurchase);
			}
		}
	}

	@Test
	public void fullVersionIsGrantedOnlyWhenPaid() throws Exception {
		PurchaseLogServer server = new PurchaseLogServer();
		// Points the purchase log at the local server for the check after the loop.
		System.setProperty("netapi.baseUrl", server.getBaseUrl());
		try {
			for (boolean paid : new boolean[] { false, true }) {
				// The unpaid pass runs first. Its purchase ends cancelled, so the preference must
				// still be lite when the paid pass begins.
				IabHelper.setPaid(paid);
				PurchaseInapp.goPurchaseInapp(activity);
				// The client is built from the intent that goPurchaseInapp started, as the system
				// would launch it.
				GoolgeClient client = Robolectric
						.buildActivity(GoolgeClient.class, shadowOf(activity).getNextStartedActivity()).setup().get();
				idle();
				assertTrue(client.isFinishing());
				// Lite if and only if the account did not pay.
				assertEquals(!paid, TSPreference.getInstance(activity).getLiteVersion());
			}
			// Waits for the log the paid purchase sent and checks that it names this package and
			// the Google store.
			String log = server.take(10000);
			assertTrue(log, log.contains("pkg=" + activity.getPackageName()) && log.contains("store=Google"));
		} finally {
			// Restored in finally so later tests see the default unpaid account that owns nothing.
			IabHelper.setPaid(false);
			System.clearProperty("netapi.baseUrl");
			server.stop();
		}
	}

	// the Amos app store's answer to the request the client started last
	static Intent answer(ShadowActivity client, String action, String extra, BaseResponse response) {
		// Consumes the next request the client started, so calls to answer() must follow the
		// client's request order.
		Intent request = client.getNextStartedActivityForResult().intent;
		assertEquals(action, request.getAction());
		// Replies with RESULT_OK and the response under the extra key that the client reads.
		client.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(extra, response));
		return request;
	}

	// the store's list of the client's item on sale, as its Parcel carries it
	static SellingItemListResponse fullVersionForSale() {
		Parcel parcel = Parcel.obtain();
		// Written in the order the item reads its fields back, then rewound so createFromParcel
		// starts at the first string.
		parcel.writeString("0000000217");
		parcel.writeString("Full version");
		parcel.writeString("3300");
		parcel.setDataPosition(0);
		SellingItem item = (SellingItem) SellingItem.CREATOR.createFromParcel(parcel);
		parcel = Parcel.obtain();
		// The response parcel holds a code, a null message and the item list, again rewound before
		// it is read.
		parcel.writeString("00000000");
		parcel.writeString(null);
		parcel.writeTypedList(Collections.singletonList(item));
		parcel.setDataPosition(0);
		return new SellingItemListResponse(parcel);
	}

	@Test
	public void amosPurchaseAsksTheAppStoreAndStaysLiteWhenUnpaid() {
		// Market 9 selects the Amos client.
		setMarket(9);
		TSPreference.getInstance(activity).setTargetLanguage(2);
		PackageInfo store = new PackageInfo();
		store.packageName = "com.peldetra.appstore";
		store.applicationInfo = new ApplicationInfo();
		// The package gets a data directory, so the client has a place to look for the store's
		// stored preferences.
		store.applicationInfo.dataDir = activity.getDir("appstore", 0).getPath();
		// an app of its day: its shared preferences still readable by other apps
		store.applicationInfo.targetSdkVersion = 19;
		// Installing the package lets the client see that the store app is present.
		shadowOf(activity.getPackageManager()).installPackage(store);
		PurchaseInapp.goPurchaseInapp(activity);
		AmosClient client = Robolectric.buildActivity(AmosClient.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		ShadowActivity amos = shadowOf(client);
		// the store sells the client's item, the user bought nothing, the payment fails
		Intent request = answer(amos, "com.peldetra.appstore.action.req_selling_item_list", "extra_response_selling_item_list",
				fullVersionForSale());
		// The selling-item request must carry this contentsId.
		assertEquals("90000179", request.getStringExtra("contentsId"));
		// An empty buy list means the user owns nothing, so the client goes on to a purchase.
		answer(amos, "com.peldetra.appstore.action.req_buy_item_list", "extra_response_buy_item_list",
				new BuyItemListResponse("{\"commonPdto\":{\"errcd\":\"00000000\",\"errmsg\":\"\"},\"fldval\":[],\"listdata1\":[]}"));
		PurchaseResponse unpaid = new PurchaseResponse();
		// The failed purchase's code and message must reach the user as the toast asserted below.
		unpaid.setErrorCode("USR00003");
		unpaid.setErrorMsg("not paid");
		answer(amos, "com.peldetra.appstore.action.purchase", "extra_response_purchase", unpaid);
		assertEquals("[Error : USR00003]not paid", ShadowToast.getTextOfLatestToast());
		assertTrue(client.isFinishing());
		// A failed payment leaves the app lite.
		assertTrue(TSPreference.getInstance(activity).getLiteVersion());
	}

	@Test
	public void amosWithoutTheAppStoreOffersItsInstallPageAndAsksWithNoStoredUser() {
		setMarket(9);
		TSPreference.getInstance(activity).setTargetLanguage(2);
		// No store package is installed in this test.
		PurchaseInapp.goPurchaseInapp(activity);
		AmosClient client = Robolectric.buildActivity(AmosClient.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// The install-page prompt, asserted verbatim.
		assertEquals("앱스토어 설치 후 사용할 수 있습니다.\n설치 페이지로 이동합니다.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(shadowOf(client), "com.peldetra.appstore.action.req_selling_item_list", "extra_response_selling_item_list",
				fullVersionForSale());
		Intent request = shadowOf(client).getNextStartedActivityForResult().intent;
		assertEquals("com.peldetra.appstore.action.req_buy_item_list", request.getAction());
		// With no store installed, no stored user can be read, so the buy-list request carries an
		// empty userId.
		assertEquals("", request.getStringExtra("userId"));
	}
}
