/*
 * Closes the dialog on click; showAlert falls back to it when given a null listener.
 */
package com.peldetra.appstoresdk.util;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
