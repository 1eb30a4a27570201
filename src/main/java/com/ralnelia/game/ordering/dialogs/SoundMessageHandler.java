/*
 * Handler callback for a sentence card's sound playback. Message 0 stops the card's speaker
 * animation, message 1 shows a short toast with the no_voicefile string, and any other message
 * returns false so another handler can process it.
 */
package com.ralnelia.game.ordering.dialogs;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralnelia.game.ordering.util.MultiLangRcs;

class SoundMessageHandler implements Handler.Callback {
    final SentenceCardLayer card;

    SoundMessageHandler(SentenceCardLayer sentenceCardLayer) {
        card = sentenceCardLayer;
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean handled = true;
        if (message.what == 0) {
            card.setSpeakerPlaying(false);
            
        } else if (message.what == 1) {
            card.scene.mTsToast.makeToast(MultiLangRcs.getString(card.scene.mContext, "no_voicefile"), Toast.LENGTH_SHORT);

        } else {
            handled = false;
        }
        return handled;
    }
}
