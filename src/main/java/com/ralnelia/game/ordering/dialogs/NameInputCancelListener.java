/*
 * Handles a dialog button tied to an EditText by playing sound 3 and reading the text that was
 * entered.
 */
package com.ralnelia.game.ordering.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

class NameInputCancelListener implements DialogInterface.OnClickListener {
    final GMain scene;
    private final EditText input;

    /**
     * The EditText is captured when the listener is built, so the click reads whatever text it
     * holds at that moment.
     */
    NameInputCancelListener(GMain scene, EditText editText) {
        this.scene = scene;
        input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value;
        scene.mSoundManager.playSound(3);
        value = input.getText().toString();
        if ((value!=null && value.length()<1)) {
        }
    }
}
