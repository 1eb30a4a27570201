package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.main.Command;

/**
 * Command that asks GMain to show dialog 1011 when executed.
 */
class ShowAdPopupCommand implements Command {
    final GMain main;

    ShowAdPopupCommand(GMain main) {
        this.main = main;
    }

    @Override
    public void execute() {
        this.main.doShowDialog(1011);
    }
}
