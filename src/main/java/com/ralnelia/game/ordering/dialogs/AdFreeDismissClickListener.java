/*
 * Handles a click on the default ad by closing any open dialog, storing the store's ad-free item
 * as the scene's selected product, and then asking the scene to show dialog 1014.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.google.admob.TSAdViewParam;
import com.ralnelia.inappbilling.ItemStoreManager;

class AdFreeDismissClickListener implements TSAdViewParam.onDefaultAdClickListner {
	final GMain scene;
	
	AdFreeDismissClickListener(GMain scene) {
		this.scene = scene;
	}
	
    @Override
    public void onClickDefaultAd(int position) {
        if ( scene.mTSDialog != null ) {
            scene.mTSDialog.dismiss();
        }

        // The product is stored on the scene before doShowDialog runs.
        scene.mSelectedItemStoreProduct = ItemStoreManager.getInstance(scene.mContext).getAdFreeItem();
        scene.doShowDialog(1014);
    }
}
