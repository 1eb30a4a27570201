/*
 * Once billing setup finishes, launches the purchase flow for the client's inappId, or closes the
 * screen if setup failed or the helper was already disposed.
 */
package com.ralnelia.inappbilling.google;

class GooglePurchaseSetupListener implements IabHelper.OnIabSetupFinishedListener {

	final GoolgeClient client;

	GooglePurchaseSetupListener(GoolgeClient client) {
		this.client = client;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (result.isFailure() || client.iabHelper == null) {
			client.finish();
			return;
		}
		client.iabHelper.launchPurchaseFlow(client, client.inappId, GoolgeClient.RC_REQUEST,
				new GooglePurchaseFinishedListener(client), "");
	}
}
