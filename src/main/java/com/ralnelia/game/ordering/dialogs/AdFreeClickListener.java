/*
 * Handles a tap on the default ad. The tap index is ignored. The ad-free store item is stored on
 * GMain before dialog 1014 is requested, so the selection is already set when that dialog opens.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.google.admob.TSAdViewParam.onDefaultAdClickListner;
import com.ralnelia.inappbilling.ItemStoreManager;

class AdFreeClickListener implements onDefaultAdClickListner {
    final GMain main;

    AdFreeClickListener(GMain main) {
        this.main = main;
    }

    @Override
    public void onClickDefaultAd(int index) {
        this.main.mSelectedItemStoreProduct = ItemStoreManager.getInstance(this.main.mContext).getAdFreeItem();
        this.main.doShowDialog(1014);
    }
}
