package com.ralnelia.game.ordering.dialogs;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final InappPurchaseCommand holder;

    CloseDialogClickListener(InappPurchaseCommand holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.main.mTSDialog != null) {
            this.holder.main.mTSDialog.dismiss();
        }
        this.holder.main.mSoundManager.playSound(3);
    }
}
