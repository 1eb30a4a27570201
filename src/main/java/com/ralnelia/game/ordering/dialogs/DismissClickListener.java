/*
 * Closes the scene's current dialog, if there is one, and then plays sound 3.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final GMain scene;

    DismissClickListener(GMain scene) {
        this.scene = scene;
    }

    @Override
    public void onClick(View view) {
        if (scene.mTSDialog != null)
            scene.mTSDialog.dismiss();
        // The sound plays even when mTSDialog was null.
        scene.mSoundManager.playSound(3);
    }
}
