/*
 * After a hint purchase is consumed, success credits the hints through onConsumed, and any failure
 * just closes the purchase screen.
 */
package com.ralnelia.inappbilling.google;

class GoogleConsumeListener implements IabHelper.OnConsumeFinishedListener {

	final GoolgeClient client;

	GoogleConsumeListener(GoolgeClient client) {
		this.client = client;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		if (result.isSuccess())
			client.onConsumed();
		else
			client.finish();
	}
}
