/*
 * Looks up the first configured Samsung item in the returned list and reports it as a single
 * InappProduct, or reports ERR_NO_RESULT when it is absent.
 */
package com.ralnelia.inappbilling;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.inappbilling.samsung.SamsungClient.OnGetItemListListener;
import com.ralnelia.inappbilling.samsung.vo.ItemVO;

import java.util.ArrayList;

class SamsungItemInfoListener implements OnGetItemListListener {

	final ProductInfo productInfo;
	private final int requestType;

	SamsungItemInfoListener(final ProductInfo productInfo,
			final int requestType) {
		super();
		this.productInfo = productInfo;
		this.requestType = requestType;
	}

	@Override
	public void onSucceedGetItemList(ArrayList<ItemVO> _itemList) {
		productInfo.samsungClient.dismissProgressDialog();

		final String mItemID = productInfo.samsungClient.getProduct().mItemID[0];
		boolean bFind = false;
		if (_itemList != null && _itemList.size() > 0) {
			// The loop stops at the first id match, ignoring case, even when that item's name is
			// null; that case counts as not found.
			for (ItemVO mItem : _itemList) {
				if (mItem.getItemId().equalsIgnoreCase(mItemID)) {
					if (mItem.getItemName() != null) {
						// Success is reported before release() runs.
						productInfo.listener.onReceived(requestType,
								new InappProduct(mItem.getItemName(), mItem
										.getItemPriceString(), mItem
										.getItemId(), false));
						GameManager.e("[onSucceedGetItemList]mItem.getItemName() : "
								+ mItem.getItemName());
						GameManager.e("[onSucceedGetItemList]mItem.getItemPriceString() : "
								+ mItem.getItemPriceString());
						GameManager.e("[onSucceedGetItemList]mItem.getItemId() : "
								+ mItem.getItemId());
						bFind = true;
					}
					break;
				}
			}
		}
		productInfo.release();
		// Null, empty or unmatched lists all end here with ERR_NO_RESULT, after release().
		if (!bFind)
			productInfo.listener
					.onError(OnReceivedListener.ERR_NO_RESULT);
	}
}
