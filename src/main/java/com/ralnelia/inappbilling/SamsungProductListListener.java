/*
 * Builds the product list for the Samsung path of getProductList by keeping only returned items
 * whose ids match the configured ids, in configured order.
 */
package com.ralnelia.inappbilling;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.inappbilling.samsung.SamsungClient.OnGetItemListListener;
import com.ralnelia.inappbilling.samsung.vo.ItemVO;

import java.util.ArrayList;

class SamsungProductListListener implements OnGetItemListListener {

	final ProductInfo productInfo;
	private final String[] productIds;
	private final int requestType;

	SamsungProductListListener(final ProductInfo productInfo,
			final String[] productIds, final int requestType) {
		super();
		this.productInfo = productInfo;
		this.productIds = productIds;
		this.requestType = requestType;
	}

	@Override
	public void onSucceedGetItemList(ArrayList<ItemVO> _itemList) {
		productInfo.samsungClient.dismissProgressDialog();
		GameManager.e("onSucceedGetItemList");
		if (_itemList != null) {
			if (_itemList.size() > 0) {
				ArrayList<InappProduct> items = new ArrayList<InappProduct>();
				int itemSize = _itemList.size();
				GameManager.e("_itemList.size() : " + itemSize);
				// Each configured id is checked against every returned item without breaking, so
				// duplicate ids in the response add duplicate products. For configured [a, b] and
				// returned [B, A], the list is A then B.
				for (int i = 0; i < productIds.length; i++) {
					for (int k = 0; k < itemSize; k++) {
						if (productIds[i]
								.equalsIgnoreCase(_itemList.get(k).getItemId())) {
							items.add(new InappProduct(_itemList.get(k)
									.getItemName(), _itemList.get(k)
									.getItemPriceString(), _itemList.get(k)
									.getItemId(), false));

							GameManager.e("detailInfo.getTitle() : "
									+ _itemList.get(k).getItemName());
							GameManager.e("detailInfo.getPrice() : "
									+ _itemList.get(k).getItemPriceString());
							GameManager.e("detailInfo.getSku() : "
									+ _itemList.get(k).getItemId());
						}
					}
				}
				// Release runs before the list is delivered, and an empty list is still delivered
				// when nothing matched.
				productInfo.release();
				productInfo.listener.onReceivedList(items, requestType);
			} else {
				// Empty and null responses report ERR_NO_RESULT without calling release().
				productInfo.listener
						.onError(OnReceivedListener.ERR_NO_RESULT);
			}
		} else {
			productInfo.listener
					.onError(OnReceivedListener.ERR_NO_RESULT);
		}

	}
}
