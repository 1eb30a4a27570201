/*
 * When the built-in ad is tapped, whatever its index, it stores ItemStoreManager's ad-free item as
 * the activity's storeProduct. It then opens the purchase confirmation dialog.
 */
package com.ralnelia.game.ordering.main;

import com.ralnelia.google.admob.TSAdViewParam.onDefaultAdClickListner;
import com.ralnelia.inappbilling.ItemStoreManager;

class DefaultAdClickListener implements onDefaultAdClickListner {
	final TSScoreActivity activity;

	DefaultAdClickListener(TSScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClickDefaultAd(int idx) {
		activity.storeProduct = ItemStoreManager.getInstance(activity.context).getAdFreeItem();
		activity.doShowDialog(GameManager.DIALOG_CONFIRM_PURCHASE);
	}
}
