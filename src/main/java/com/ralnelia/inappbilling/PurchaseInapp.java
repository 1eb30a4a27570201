/*
 * Starts a purchase on the market chosen in the saved preference. Google, J and Naver open
 * GoolgeClient, Amos opens AmosClient, and Samsung and Tstore start billing directly with a
 * BillingResultDialogReceiver. Only the GoolgeClient intent carries the optional product, and any
 * other market does nothing.
 */
package com.ralnelia.inappbilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.inappbilling.amos.AmosClient;
import com.ralnelia.inappbilling.google.GoolgeClient;
import com.ralnelia.inappbilling.samsung.SamsungClient;
import com.ralnelia.inappbilling.samsung.SamsungClient.ItemId;
import com.ralnelia.inappbilling.tstore.TstoreClient;

public class PurchaseInapp {

	public static final String KEY_STORE_ITEM = "KEY_STORE_ITEM";

	/**
	 * Purchases without a specific store item, so no KEY_STORE_ITEM extra is added.
	 */
	public static void goPurchaseInapp(Context context) {
		goPurchaseInapp(context, null);
	}

	public static void goPurchaseInapp(Context context, ItemStoreProduct product) {
		Intent intent = null;
		TSPreference pref = TSPreference.getInstance(context);
		switch (pref.getMarket()) {
		case GameManager.MARKET_GOOGLE:
		case GameManager.MARKET_J:
		case GameManager.MARKET_Naver:

			intent = new Intent(context, GoolgeClient.class);
			if (product != null) {
				intent.putExtra(KEY_STORE_ITEM, product);
			}

			break;

		case GameManager.MARKET_SAMSUNG:

			SamsungClient samsungClient = SamsungClient.getInstance(context);
			samsungClient.setReceiver(new BillingResultDialogReceiver(context));
			ItemId itemId = samsungClient.getProduct();
			// Samsung always buys the first configured item id and ignores the product argument;
			// context must be an Activity.
			final String min_id = itemId.mItemID[0];
			samsungClient.startPurchase((Activity) context, 1,
					itemId.mItemGroupID, min_id);
			break;

		case GameManager.MARKET_Amos:
			intent = new Intent(context, AmosClient.class);
			break;

		case GameManager.MARKET_TSTORE:
			TstoreClient tstoreClient = new TstoreClient(context);
			tstoreClient.setReceiver(new BillingResultDialogReceiver(context));
			tstoreClient.command(0);

			break;
		default:
			intent = null;
			break;
		}

		if (intent != null) {
			try {
				// When launching fails, for example because no matching activity exists, context
				// is cast to Activity to show the no-market dialog.
				context.startActivity(intent);
			} catch (Exception e) {
				Activity act = (Activity) context;
				act.showDialog(GameManager.NO_MARKET_DIALOG);
				e.printStackTrace();
			}
		}

	}

}
