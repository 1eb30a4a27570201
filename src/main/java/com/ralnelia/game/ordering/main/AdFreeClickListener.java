/*
 * When the default ad is clicked, stores the store manager's ad-free item on the settings screen
 * and opens the purchase-confirmation dialog.
 */
package com.ralnelia.game.ordering.main;

import com.ralnelia.google.admob.TSAdViewParam;
import com.ralnelia.inappbilling.ItemStoreManager;

class AdFreeClickListener implements TSAdViewParam.onDefaultAdClickListner
{
	final TSSettings settings;
	
	AdFreeClickListener(final TSSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public void onClickDefaultAd(final int code)
	{
		// This is set before the dialog opens because PurchaseClickListener later reads
		// settings.storeProduct. The click code is ignored.
		this.settings.storeProduct = ItemStoreManager.getInstance(this.settings.context).getAdFreeItem();
		this.settings.showDialog(GameManager.DIALOG_CONFIRM_PURCHASE);
	}
}
