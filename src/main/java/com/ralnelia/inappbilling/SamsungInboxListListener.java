/*
 * Decides whether any configured Samsung item appears in the purchase inbox and reports that flag
 * as a bare InappProduct.
 */
package com.ralnelia.inappbilling;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.inappbilling.samsung.SamsungClient.OnGetInboxListListener;
import com.ralnelia.inappbilling.samsung.vo.InBoxVO;

import java.util.ArrayList;

class SamsungInboxListListener implements OnGetInboxListListener {

	final ProductInfo productInfo;
	private final int requestType;

	SamsungInboxListListener(final ProductInfo productInfo,
			final int requestType) {
		super();
		this.productInfo = productInfo;
		this.requestType = requestType;
	}

	@Override
	public void OnSucceedGetInboxList(ArrayList<InBoxVO> mInboxList) {
		productInfo.samsungClient.dismissProgressDialog();
		final String[] mItemID = productInfo.samsungClient.getProduct().mItemID;
		boolean hasPurchased = false;
		// Matching ignores case and stops at the first hit; for example, inbox ids A and B against
		// configured id b give true. The inner break only leaves the inner loop, so the flag check
		// below ends the outer one.
		for (InBoxVO mItem : mInboxList) {
			for (String itemID : mItemID) {
				GameManager.e("[setOnGetInboxListListener]mItem.getItemName() : "
						+ mItem.getItemName());
				GameManager.e("[setOnGetInboxListListener]mItem.getItemPriceString() : "
						+ mItem.getItemPriceString());
				GameManager.e("[setOnGetInboxListListener]mItem.getItemId() : "
						+ mItem.getItemId());
				GameManager.e("[setOnGetInboxListListener]mItem.getPurchaseDate() : "
						+ mItem.getPurchaseDate());
				if (mItem.getItemId().equalsIgnoreCase((itemID))) {
					hasPurchased = true;
					break;
				}
			}

			if (hasPurchased)
				break;
		}

		productInfo.release();
		// Name, price and id are null and only hasPurchase carries data; the null name skips title
		// trimming.
		productInfo.listener.onReceived(requestType, new InappProduct(null,
				null, null, hasPurchased));

	}
}
