package com.ralnelia.game.ordering.dialogs;

import android.telephony.PhoneStateListener;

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
        // 0: idle, 1: ringing, 2: off-hook
        switch (state) {
            case 0:
                if (this.main.isCalling) {
                    this.main.isCalling = false;
                    if (this.main.mGameMain.sceneType == GMain.SCENE_SPECIAL_GAME) {
                        this.main.replaceScene(this.main.mGameMain.sceneType);
                    }
                    if (this.main.mGameMain.sceneType != GMain.SCENE_STUDY && this.main.mGameMain.sceneType != GMain.SCENE_NORMAL_GAME && this.main.mGameMain.sceneType != GMain.SCENE_SPECIAL_GAME && this.main.mGameMain.sceneType != GMain.SCENE_RANKING) {
                        TSGameBGMPlayer.getInstance(this.main.mContext).setVolume(TSGameBGMPlayer.VOLUME_RESTORE);
                        break;
                    }
                }
                break;
            case 1:
            case 2:
                TSGameBGMPlayer.getInstance(this.main.mContext).setVolume(TSGameBGMPlayer.VOLUME_MUTE);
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
                this.main.mSoundManager.stopWholeSound();
                break;
        }
    }
}
