/*
 * Runs one Google Play purchase and then closes. onCreate picks the item and starts IabHelper
 * setup, the setup listener launches the purchase flow, and the result goes to onPurchased. A hint
 * item is consumed and then credited in onConsumed, while any other item marks the full version as
 * bought. Each failure path calls finish().
 */
package com.ralnelia.inappbilling.google;

import android.app.Activity;
import android.os.Bundle;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.inappbilling.Consts;
import com.ralnelia.inappbilling.InappProduct;
import com.ralnelia.inappbilling.ItemStoreProduct;
import com.ralnelia.inappbilling.PurchaseInapp;

/**
 * Google Play 구매 화면: 받은 아이템(없으면 정식판)을 IabHelper로 구매하고 끝낸다.
 */
public class GoolgeClient extends Activity {

	static final int RC_REQUEST = 10001;

	IabHelper iabHelper;
	ItemStoreProduct product;
	String inappId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		product = (ItemStoreProduct) getIntent().getSerializableExtra(PurchaseInapp.KEY_STORE_ITEM);
		// With no item in the intent, the first id from Consts.getInappItemIdArray is bought.
		inappId = product != null ? product.mInappId : Consts.getInappItemIdArray(this)[0];

		iabHelper = new IabHelper(this, Consts.getGoogleLicenseKey(this));
		iabHelper.startSetup(new GooglePurchaseSetupListener(this));
	}

	@Override
	protected void onDestroy() {
		if (iabHelper != null) {
			iabHelper.dispose();
			// Set to null after dispose so that the listeners' null checks see the screen is gone.
			iabHelper = null;
		}
		super.onDestroy();
	}

	final boolean isHintItem() {
		return product != null && product.mInappType == InappProduct.INAPP_TYPE_UNMANAGED;
	}

	// only a successful purchase gets here
	final void onPurchased(Purchase purchase) {
		GameManager.e("purchased : " + purchase.getSku());
		if (isHintItem()) {
			iabHelper.consumeAsync(purchase, new GoogleConsumeListener(this));
		} else {
			TSPreference.getInstance(this).setLiteVersion(false, true);
			finish();
		}
	}

	final void onConsumed() {
		// product is non-null here, because consumption only starts when isHintItem() returned
		// true.
		TSPreference.getInstance(this).setIncreseHint(product.hint_cnt);
		finish();
	}
}
