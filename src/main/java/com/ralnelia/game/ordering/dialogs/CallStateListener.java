/*
 * Mutes game audio while a phone call rings or is active, and restores it once the line goes idle.
 * The isCalling flag on GMain is shared state that links the two halves.
 */
package com.ralnelia.game.ordering.dialogs;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.TSGameBGMPlayer;

class CallStateListener extends PhoneStateListener {
    final GMain main;

    CallStateListener(GMain main) {
        this.main = main;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        GameManager.e("GMain onCallStateChanged : " + state);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // The idle branch acts only after a call was recorded, so an idle event at startup
                // changes nothing. The special game scene is rebuilt from scratch after a call.
                if (this.main.isCalling) {
                    this.main.isCalling = false;
                    if (this.main.mGameMain.sceneType == GMain.SCENE_SPECIAL_GAME) {
                        this.main.replaceScene(this.main.mGameMain.sceneType);
                    }
                    // Study, both game scenes and ranking mute the music when SceneCommander
                    // builds them, so volume is restored only on the other screens.
                    if (this.main.mGameMain.sceneType != GMain.SCENE_STUDY && this.main.mGameMain.sceneType != GMain.SCENE_NORMAL_GAME && this.main.mGameMain.sceneType != GMain.SCENE_SPECIAL_GAME && this.main.mGameMain.sceneType != GMain.SCENE_RANKING) {
                        TSGameBGMPlayer.getInstance(this.main.mContext).setVolume(TSGameBGMPlayer.VOLUME_RESTORE);
                        break;
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                TSGameBGMPlayer.getInstance(this.main.mContext).setVolume(TSGameBGMPlayer.VOLUME_MUTE);
                // RINGING followed by OFFHOOK fires twice. The flag makes voice stopping and combo
                // hiding happen once per call.
                if (!this.main.isCalling) {
                    this.main.mPlayer.StopPlaying();
                    if (this.main.mNormalGameLayer != null) {
                        this.main.mNormalGameLayer.schedule("hideComboLayer", 0.0f);
                    }
                    if (this.main.mSpecialGameLayer != null) {
                        this.main.mSpecialGameLayer.schedule("hideComboLayer", 0.0f);
                    }
                    this.main.isCalling = true;
                }
                // All sound effects are stopped on every ringing or off-hook event, not only the
                // first.
                this.main.mSoundManager.stopWholeSound();
                break;
        }
    }
}
