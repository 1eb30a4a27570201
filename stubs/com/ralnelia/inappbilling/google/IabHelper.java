// Stand-in for the Google Play In-app Billing v3 helper (IabHelper of the TrivialDrive sample), which needs the Play Store
// app and its IInAppBillingService. Setup succeeds; an inventory lists the items asked for with a title and a price and
// the purchases this account owns (none by default); a purchase flow ends cancelled unless a test calls setPaid(true).
package com.ralnelia.inappbilling.google;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	static final String PRICE = "₩1,100";

	// the store account: whether its payments go through, and the items it owns
	private static boolean paid = false;
	private static final Set<String> owned = new HashSet<String>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String appName;

	public IabHelper(Context context, String base64PublicKey) {
		appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}

	// for tests only: true lets this account's payments go through; false restores the default (unpaid, owns nothing)
	public static synchronized void setPaid(boolean paidAccount) {
		paid = paidAccount;
		if (!paidAccount)
			owned.clear();
	}

	public void enableDebugLogging(boolean enable, String tag) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		final IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
		handler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(result);
			}
		});
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		final Inventory inv = new Inventory();
		synchronized (IabHelper.class) {
			for (String sku : moreSkus) {
				if (querySkuDetails)
					inv.skuDetails.put(sku, new SkuDetails(sku, sku + " (" + appName + ")", PRICE));
				if (owned.contains(sku))
					inv.purchases.put(sku, new Purchase(sku));
			}
		}
		final IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
		handler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(result, inv);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		final IabResult result;
		final Purchase purchase;
		synchronized (IabHelper.class) {
			if (paid) {
				owned.add(sku);
				result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
				purchase = new Purchase(sku);
			} else {
				result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
				purchase = null;
			}
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(result, purchase);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		synchronized (IabHelper.class) {
			owned.remove(purchase.getSku());
		}
		final IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
		handler.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, result);
			}
		});
	}

	public void dispose() {
		handler.removeCallbacksAndMessages(null);
	}
}
