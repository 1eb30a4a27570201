/*
 * Handler callback that, on message 0, stops the speaker animation of the card at the list layer's
 * current page; any other message returns false.
 */
package com.ralnelia.game.ordering.dialogs;

import android.os.Handler;
import android.os.Message;

import com.ralnelia.game.ordering.main.GameManager;

class StudyCardMessageHandler implements Handler.Callback {
    final StudyCardListLayer listLayer;

    StudyCardMessageHandler(StudyCardListLayer layer) {
        listLayer = layer;
    }

    @Override
    public boolean handleMessage(Message msg){
        boolean handled = false;
        // An exception, such as an out-of-range page index, is caught, printed only when
        // GameManager.DEBUG is set, and reported as unhandled.
        try{
            if(msg.what == 0){
            	listLayer.mStudyCardLayer[listLayer.mCurrentPage].setSpeakerPlaying(false);
                handled = true;
            }
        }
        catch(Exception e){
            if(GameManager.DEBUG) e.printStackTrace();
        }
        return handled;
    }
}
