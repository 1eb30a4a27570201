/*
 * Starts the in-app purchase for the product stored earlier in mSelectedItemStoreProduct, sets
 * isGoPurchase, closes the dialog and plays sound 3.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.View;

import com.ralnelia.inappbilling.PurchaseInapp;

class SelectedItemPurchaseListener implements android.view.View.OnClickListener {
	final GMain owner;

	SelectedItemPurchaseListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PurchaseInapp.goPurchaseInapp(owner.mContext,owner.mSelectedItemStoreProduct);
		owner.isGoPurchase = true;
		if(owner.mTSDialog!=null)
			owner.mTSDialog.dismiss();

		owner.mSoundManager.playSound(3);
	}
}
