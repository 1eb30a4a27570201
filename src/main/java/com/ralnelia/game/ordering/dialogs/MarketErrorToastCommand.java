/*
 * Shows a toast for an in-app billing error code, unless the stored market value is 5, in which
 * case nothing is shown.
 */
package com.ralnelia.game.ordering.dialogs;

import android.widget.Toast;

import com.ralnelia.game.ordering.main.Command;
import com.ralnelia.game.ordering.util.MultiLangRcs;

class MarketErrorToastCommand implements Command {
    final GMain main;
    private final int errorCode;

    MarketErrorToastCommand(GMain main, int errorCode) {
        this.main = main;
        this.errorCode = errorCode;
    }

    @Override
    public void execute() {
        if (this.main.mPrefer.getMarket() != 5) {
            // Code 2 shows the invalid-product-id text, 4 the cannot-connect text, and 3 the
            // unsupported-in-app text. Any other code, including 0 or negative values, falls back
            // to the cannot-connect text.
            if (this.errorCode == 2) {
                Toast.makeText(this.main.mContext, MultiLangRcs.getString(this.main.mContext, "dialog_msg_ivailid_inapp_product_id"), Toast.LENGTH_LONG).show();
            } else if (this.errorCode == 4) {
                Toast.makeText(this.main.mContext, MultiLangRcs.getString(this.main.mContext, "dialog_msg_cannot_connect_market"), Toast.LENGTH_LONG).show();
            } else if (this.errorCode == 3) {
                Toast.makeText(this.main.mContext, MultiLangRcs.getString(this.main.mContext, "str_unsupported_inapp_err"), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.main.mContext, MultiLangRcs.getString(this.main.mContext, "dialog_msg_cannot_connect_market"), Toast.LENGTH_LONG).show();
            }
        }
    }
}
