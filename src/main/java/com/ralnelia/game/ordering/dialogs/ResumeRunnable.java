/*
 * Runs GMain.handleResume on whichever thread executes this runnable.
 */
package com.ralnelia.game.ordering.dialogs;

class ResumeRunnable implements Runnable {
    final GMain main;

    ResumeRunnable(GMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        this.main.handleResume();
    }
}
