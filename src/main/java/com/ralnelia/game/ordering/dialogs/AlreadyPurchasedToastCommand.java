/*
 * Shows a long toast with the localized "dialog_msg_already_purchase" text, using GMain's context,
 * when the command is executed.
 */
package com.ralnelia.game.ordering.dialogs;

import android.widget.Toast;

import com.ralnelia.game.ordering.main.Command;
import com.ralnelia.game.ordering.util.MultiLangRcs;

class AlreadyPurchasedToastCommand implements Command {
    final GMain main;

    AlreadyPurchasedToastCommand(GMain main) {
        this.main = main;
    }

    @Override
    public void execute() {
        Toast.makeText(this.main.mContext, MultiLangRcs.getString(this.main.mContext, "dialog_msg_already_purchase"), Toast.LENGTH_LONG).show();
    }
}
