/*
 * Ends the purchase flow. A failed result, a missing Purchase or an already disposed helper passes
 * the response code and message to GameManager.e, shows the localized error toast and closes the
 * screen; otherwise the purchase goes to onPurchased.
 */
package com.ralnelia.inappbilling.google;

import android.widget.Toast;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.MultiLangRcs;

class GooglePurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {

	final GoolgeClient client;

	GooglePurchaseFinishedListener(GoolgeClient client) {
		this.client = client;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (result.isFailure() || purchase == null || client.iabHelper == null) {
			GameManager.e("purchase failed : " + result.getResponse() + " " + result.getMessage());
			Toast.makeText(client, MultiLangRcs.getString(client, "str_err_inapp_request"), Toast.LENGTH_SHORT).show();
			client.finish();
			return;
		}
		client.onPurchased(purchase);
	}
}
