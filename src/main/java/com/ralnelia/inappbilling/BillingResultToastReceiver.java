package com.ralnelia.inappbilling;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

class BillingResultToastReceiver extends OnInAppBillingReceiver {
	private final Context context;

	BillingResultToastReceiver(Context context) {
		this.context = context;
	}

	@Override
	public void onInAppBillingResult(int resultCode, int errorCode,
			String errorString) {
		if (resultCode != 0)
			return;

		if (errorCode == 0) {
			((Activity) context).showDialog(2);
		} else {
			Toast.makeText(context, errorString, Toast.LENGTH_LONG).show();
		}
	}
}
