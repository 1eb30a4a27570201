/*
 * Handles a two-item pick list, and every pick plays sound 3. Item 0 closes any open dialog,
 * starts UserPicCropActivity and sets isNewStart. Item 1 shows dialog 1006.
 */
package com.ralnelia.game.ordering.dialogs;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralnelia.game.ordering.main.UserPicCropActivity;

class PhotoPickDialogListener implements DialogInterface.OnClickListener {
    final GMain scene;

    PhotoPickDialogListener(GMain scene) {
        this.scene = scene;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        scene.mSoundManager.playSound(3);
        switch (which) {
        case 0:
            if (scene.mTSDialog != null)
                scene.mTSDialog.dismiss();
            Intent imgintent = new Intent(scene.mContext, UserPicCropActivity.class);
            scene.startActivity(imgintent);
            // startActivity only queues the launch, so this flag is already set when the activity
            // starts.
            scene.isNewStart = true;
            break;
        case 1:
            // Any other value of which does nothing except play the sound.
            scene.showDialog(1006);
            break;
        }
    }
}
