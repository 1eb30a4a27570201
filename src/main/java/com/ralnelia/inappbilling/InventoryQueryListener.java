/*
 * Turns the inventory query result into the product callback. A failed query reports error 4. A
 * successful one reads the details for the stored id and reports an InappProduct of title, price,
 * sku and ownership under productIndex, or ERR_NO_RESULT when the id has no details. Every path
 * releases the ProductInfo, reached through the owner, before calling its listener, and logs
 * progress through GameManager.e.
 */
package com.ralnelia.inappbilling;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.inappbilling.google.IabHelper.QueryInventoryFinishedListener;
import com.ralnelia.inappbilling.google.IabResult;
import com.ralnelia.inappbilling.google.Inventory;
import com.ralnelia.inappbilling.google.SkuDetails;

/**
 * 구글에서 제품에 대한 결과를 받았을때 호출
 * 
 * */
class InventoryQueryListener implements
		QueryInventoryFinishedListener {

	private final String inappId;
	private final int productIndex;

	/**
	 * The setup listener that started this query, used only to reach its shared ProductInfo.
	 */
	final IabSetupInfoListener owner;

	InventoryQueryListener(IabSetupInfoListener owner, String pid,
			int productIndex) {
		this.owner = owner;
		inappId = pid;
		this.productIndex = productIndex;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		GameManager.e("mInappId : " + inappId);
		if (result.isFailure()) {
			GameManager.e("result.getResponse() : "
					+ result.getResponse());
			owner.info.release();
			owner.info.listener
					.onError(4);
		} else {
			final SkuDetails detailInfo = inventory.getSkuDetails(inappId);

			// Null details mean the queried inventory holds no entry for inappId.
			if (detailInfo != null) {
				GameManager.e("detailInfo.getTitle() : "
						+ detailInfo.getTitle());
				GameManager.e("detailInfo.getPrice() : "
						+ detailInfo.getPrice());
				GameManager.e("detailInfo.getSku() : "
						+ detailInfo.getSku());
				GameManager
						.e("inventory.hasPurchase(mInappId) : "
								+ inventory.hasPurchase(inappId));

				owner.info.release();
				owner.info.listener.onReceived(productIndex, new InappProduct(
						detailInfo.getTitle(), detailInfo.getPrice(),
						detailInfo.getSku(), inventory.hasPurchase(inappId)));
			} else {
				GameManager.e("detailInfo is null");
				owner.info.release();
				owner.info.listener
						.onError(OnReceivedListener.ERR_NO_RESULT);
			}
		}
	}
}
