// Stand-in for the T store receipt verification client (https://iap.tstore.co.kr/digitalsignconfirm.iap, not reachable
// here): a receipt is never confirmed, so the purchase is reported as failed (-9999).
package com.ralnelia.inappbilling.tstore;

import android.os.AsyncTask;

class PurchaseVerifier extends AsyncTask<String, Void, String> {
	final TstoreClient client;

	PurchaseVerifier(TstoreClient client) {
		this.client = client;
	}

	@Override
	protected String doInBackground(String... receipt) {
		return "receipt not confirmed: " + receipt[0];
	}

	@Override
	protected void onPostExecute(String message) {
		if (client.receiver != null)
			client.receiver.onInAppBillingResult(client.lastCommand, -9999, message);
		client.exitPlugin();
	}
}
