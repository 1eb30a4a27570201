package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.main.Command;

class ShowDialog1011Command implements Command {
    final GMain main;

    ShowDialog1011Command(GMain main) {
        this.main = main;
    }

    @Override
    public void execute() {
        this.main.doShowDialog(1011);
    }
}
