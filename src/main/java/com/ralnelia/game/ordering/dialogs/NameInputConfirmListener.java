/*
 * Handles the confirm button of a dialog that holds an EditText. It plays sound 3 and reads the
 * text. Empty text sends message 1006 to the scene's handler; any other text starts a
 * NicknameThread with it.
 */
package com.ralnelia.game.ordering.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

class NameInputConfirmListener implements DialogInterface.OnClickListener { // 사진 선택/이름 넣기 다이얼로그  확인 버튼 리스너
    final GMain scene;
    private final EditText input;

    NameInputConfirmListener(GMain scene, EditText editText) {
        this.scene = scene;
        input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        scene.mSoundManager.playSound(3);
        String value = input.getText().toString();
        // For example, "" sends message 1006, while "abc" starts the thread with "abc".
        if (value==null || value.length()<1) {
            scene.mHandler.sendEmptyMessage(1006);
        } else {
            // The nickname work runs on its own thread, outside the click callback.
            new NicknameThread(scene, value).start();
        }
    }
}
