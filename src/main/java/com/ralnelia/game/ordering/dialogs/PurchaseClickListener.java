/*
 * Closes the dialog, plays sound 3 and starts a purchase. Market 5 goes through handler message
 * 10003, and any other market calls PurchaseInapp directly. In both cases isGoPurchase is set.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.View;

import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.inappbilling.PurchaseInapp;

class PurchaseClickListener implements View.OnClickListener {
	final GMain owner;

	PurchaseClickListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		//S- inapp pop-up
		if (owner.mTSDialog != null)
			owner.mTSDialog.dismiss();

		int market = TSPreference.getInstance(owner.mContext).getMarket();

		owner.mSoundManager.playSound(3);

		if (market == 5) {
			owner.mHandler.sendEmptyMessage(10003);
			owner.isGoPurchase = true;
		} else {
			PurchaseInapp.goPurchaseInapp(owner.mContext);
			owner.isGoPurchase = true;
		}
	}
}
