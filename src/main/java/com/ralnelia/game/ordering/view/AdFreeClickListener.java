/*
 * Handles a tap on the default ad by loading the ad-free store item into the favourites view and
 * opening its purchase confirmation dialog.
 */
package com.ralnelia.game.ordering.view;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.google.admob.TSAdViewParam.onDefaultAdClickListner;
import com.ralnelia.inappbilling.ItemStoreManager;

class AdFreeClickListener implements onDefaultAdClickListner {
	final TSFavoritView view;

	AdFreeClickListener(TSFavoritView view) {
		this.view = view;
	}
	
	@Override
	public void onClickDefaultAd(int index) {
		// Kept on the view so a later purchase click can hand it to the in-app purchase call.
		this.view.product = ItemStoreManager.getInstance(this.view.context).getAdFreeItem();
		this.view.showDialog(GameManager.DIALOG_CONFIRM_PURCHASE);
	}
}
