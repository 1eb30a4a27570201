package com.ralnelia.inappbilling.google;

import com.ralnelia.game.ordering.main.GameManager;

class GooglePurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {

	final GoolgeClient client;

	GooglePurchaseFinishedListener(GoolgeClient client) {
		this.client = client;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (result.isFailure() || purchase == null || client.iabHelper == null) {
			GameManager.e("purchase failed : " + result.getResponse() + " " + result.getMessage());
			client.finish();
			return;
		}
		client.onPurchased(purchase);
	}
}
