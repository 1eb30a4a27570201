/*
 * Handles the purchase button. It dismisses any open dialog, plays sound 3, starts the in-app
 * purchase flow, and then sets isGoPurchase on GMain.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.View;

import com.ralnelia.inappbilling.PurchaseInapp;

class GoPurchaseClickListener implements View.OnClickListener {
    final InappPurchaseCommand holder;

    GoPurchaseClickListener(InappPurchaseCommand holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.main.mTSDialog != null) {
            this.holder.main.mTSDialog.dismiss();
        }
        this.holder.main.mSoundManager.playSound(3);
        PurchaseInapp.goPurchaseInapp(this.holder.main.mContext);
        this.holder.main.isGoPurchase = true;
    }
}
