/*
 * Receives the inventory query started by IabSetupListListener and turns it into the list handed
 * to the caller's OnReceivedListener. Each outcome first calls release(), which disposes the
 * helper and cancels the timeout timer armed during setup, then reports.
 */
package com.ralnelia.inappbilling;

import com.ralnelia.inappbilling.google.IabHelper.QueryInventoryFinishedListener;
import com.ralnelia.inappbilling.google.IabResult;
import com.ralnelia.inappbilling.google.Inventory;
import com.ralnelia.inappbilling.google.SkuDetails;

import java.util.ArrayList;
import java.util.List;

class IabInventoryListener implements QueryInventoryFinishedListener {

	final IabSetupListListener setupListener;

	private final List<String> productIds;
	private final int requestType;

	IabInventoryListener(final IabSetupListListener setupListener,
			List<String> productIds, final int requestType) {
		super();
		this.setupListener = setupListener;
		this.productIds = productIds;
		this.requestType = requestType;
	}

	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

		// A failed query is reported as a null list with request type -1, the same signal used for
		// setup failure and timeout.
		if (result.isFailure()) {
			setupListener.productInfo.release();
			setupListener.productInfo.listener
					.onReceivedList(null, -1);
		} else {
			ArrayList<InappProduct> items = new ArrayList<InappProduct>();

			// Products keep the order of productIds, and ids with no SKU details are skipped. The
			// list can therefore be empty, but it is not null on this path.
			for (String itemId : productIds) {
				SkuDetails detailInfo = inventory.getSkuDetails(itemId);

				if (detailInfo != null) {
					items.add(new InappProduct(detailInfo.getTitle(),
							detailInfo.getPrice(), detailInfo.getSku(),
							inventory.hasPurchase(itemId)));
				}
			}
			this.setupListener.productInfo.release();
			this.setupListener.productInfo.listener.onReceivedList(items,
					requestType);
		}
	}

}
