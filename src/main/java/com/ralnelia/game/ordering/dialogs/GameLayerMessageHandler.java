/*
 * Receives the end-of-sentence message for a game layer. Message what 0 and what 1 both advance
 * the layer's current word index. What 0 hides the combo layer at once; what 1 hides it after two
 * seconds and plays sound 7. The speaker icon is reset for every message, including other what
 * values.
 */
package com.ralnelia.game.ordering.dialogs;

import android.os.Handler;
import android.os.Message;

class GameLayerMessageHandler implements Handler.Callback {
    final GameLayer layer;

    GameLayerMessageHandler(GameLayer layer) {
        this.layer = layer;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            this.layer.mCurrentWordIdx++;
            this.layer.schedule("hideComboLayer", 0.0f);
        } else if (msg.what == 1) {
            this.layer.mCurrentWordIdx++;
            this.layer.schedule("hideComboLayer", 2.0f);
            this.layer.gMain.mSoundManager.playSound(7);
        }
        if (this.layer.gMain.mGameOptionButton != null) {
            this.layer.gMain.mGameOptionButton.playSpeaker(false);
        }
        // Returning false reports the message as not consumed.
        return false;
    }
}
