/*
 * Mutes the background music. It then pauses a running normal or special game, provided gameStatus
 * is neither 2 nor 3 and no pause layer is already shown.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.util.TSGameBGMPlayer;

class PauseMuteRunnable implements Runnable {
    final GMain main;

    PauseMuteRunnable(GMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        TSGameBGMPlayer.getInstance(this.main.mContext).setVolume(TSGameBGMPlayer.VOLUME_MUTE);
        // Checking mGamePauseLayer avoids sending a second pause.
        if ((this.main.mGameMain.sceneType == GMain.SCENE_NORMAL_GAME || this.main.mGameMain.sceneType == GMain.SCENE_SPECIAL_GAME) && this.main.mGameMain.gameStatus != 2 && this.main.mGameMain.gameStatus != 3 && this.main.mGamePauseLayer == null) {
            this.main.mGameMain.setCommander(GameCommander.COMMAND_PAUSE);
        }
    }
}
