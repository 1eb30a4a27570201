/*
 * Closes any open dialog, plays sound 3 and then calls replaceScene with the sceneType that
 * mGameMain currently holds.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.View;

class MainSceneClickListener implements View.OnClickListener {
    final GMain scene;

    MainSceneClickListener(GMain scene) {
        this.scene = scene;
    }

    @Override
    public void onClick(View view) {
        if (scene.mTSDialog != null)
            scene.mTSDialog.dismiss();
        scene.mSoundManager.playSound(3);
        // The scene type is read at click time.
        scene.replaceScene(scene.mGameMain.sceneType);
    }
}
