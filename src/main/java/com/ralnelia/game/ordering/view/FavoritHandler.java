/*
 * Turns message codes posted by TSFavoritView into UI work: the speaker animation, dismissing the
 * download and progress dialogs, and showing follow-up dialogs or a toast. It runs on the looper
 * of the thread that built the view. It reads and replaces the view's package-visible fields
 * directly. The codes match the view's msg constants, and for 997 and 1000 the same number is
 * passed on as the dialog id to showDialog.
 */
package com.ralnelia.game.ordering.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.util.TSVoicePlayer;

class FavoritHandler extends Handler {
    final TSFavoritView view;

    FavoritHandler(TSFavoritView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {

            case 990: // speaker animation
                // speakingButton must already hold the row's button; onSpeakerAni stores it just
                // before posting 990.
                this.view.speakingButton.setBackgroundResource
                        (TSResourceManager.r(this.view.context, "drawable", "speaking_gif"));

                this.view.aniD = (AnimationDrawable) this.view.speakingButton.getBackground();
                this.view.aniD.start();

                break;

            case 998: // decompress done
                // After unpacking, the view's player is replaced with whatever getInstance now
                // returns.
                this.view.voicePlayer = TSVoicePlayer.getInstance(this.view.getContext());

                this.view.progressDialog.dismiss();
                this.view.progressDialog.cancel();
                Toast.makeText(this.view.getContext(), MultiLangRcs.getString(this.view.getContext(), "down_completed"), Toast.LENGTH_SHORT).show();

                break;

            case 999: // download done
                if(this.view.downloadDialog != null) {
                    this.view.downloadDialog.dismiss();
                }
                // 1004 is the view's msgShowProgress, which opens the progress dialog that case
                // 998 later dismisses once unpacking ends.
                this.view.showDialog(1004);
                break;

            case 997: // not enough storage
            {
                if(this.view.downloadDialog != null) {
                    this.view.downloadDialog.dismiss();
                }

                this.view.showDialog(997);
            }
            break;

            case 1000: // download failed
            {
                if(this.view.downloadDialog != null) {
                    this.view.downloadDialog.dismiss();
                }

                // Null when the failure comes before any progress dialog was opened.
                if(this.view.progressDialog != null) {
                    this.view.progressDialog.dismiss();
                }

                this.view.showDialog(1000);
            }
            break;
        }
    }
}
