/*
 * After Samsung IAP init on the getProductInfo path, picks the query by requestType. 6 reads the
 * purchase inbox, 5 reads the item list, and any other value starts nothing and so produces no
 * callback.
 */
package com.ralnelia.inappbilling;

import android.app.Activity;
import android.content.Context;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.inappbilling.samsung.SamsungClient.OnInitIapListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class SamsungInitInfoListener implements OnInitIapListener {

	final ProductInfo productInfo;
	private final Context context;
	private final int requestType;

	SamsungInitInfoListener(final ProductInfo productInfo,
			final int requestType, final Context context) {
		super();
		this.productInfo = productInfo;
		this.requestType = requestType;
		this.context = context;
	}

	@Override
	public void onSucceedInitIap() {
		GameManager.e("[onSucceedInitIap]mItemGroupID : "
				+ productInfo.samsungClient.getProduct().mItemGroupID);
		if (requestType == 6) {

			// The inbox range starts from a fixed date and ends at today's date, formatted as
			// yyyyMMdd in the default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",
					Locale.getDefault());
			Date date = new Date();
			String cr_day = sdf.format(date);

			productInfo.samsungClient.safeGetItemInboxTask((Activity) context,
					productInfo.samsungClient.getProduct().mItemGroupID, 1, 15,
					"20130101", cr_day);

		} else if (requestType == 5) {
			// Uses the same arguments as the list request in SamsungInitListListener.
			productInfo.samsungClient.safeGetItemList(((Activity) context),
					productInfo.samsungClient.getProduct().mItemGroupID, 1, 15,
					"01");
		}
	}
}
