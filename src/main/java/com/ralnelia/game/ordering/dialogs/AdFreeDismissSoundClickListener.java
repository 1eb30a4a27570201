/*
 * Default-ad click handler that closes the owner's dialog, plays sound 3, selects the ad-free
 * store item and shows dialog 1014 for it.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.google.admob.TSAdViewParam;
import com.ralnelia.inappbilling.ItemStoreManager;

class AdFreeDismissSoundClickListener implements TSAdViewParam.onDefaultAdClickListner {
	final GMain owner;

	AdFreeDismissSoundClickListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onClickDefaultAd(int slot) {

		if (owner.mTSDialog != null)
			owner.mTSDialog.dismiss();

		owner.mSoundManager.playSound(3);
		owner.mSelectedItemStoreProduct = ItemStoreManager.getInstance(owner.mContext).getAdFreeItem();

		owner.doShowDialog(1014);
	}
}
