/*
 * On a dialog click, finishes the Activity it was built with; launchLoginOrAutoLogin attaches it
 * to the cancel button, and the cast fails unless that Context is an Activity.
 */
package com.peldetra.appstoresdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    FinishActivityClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((Activity) context).finish();
    }
}
