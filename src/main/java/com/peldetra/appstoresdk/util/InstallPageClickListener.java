/*
 * On click, opens a fixed web page in a viewer app as a new task, then finishes the Activity it
 * was built with. If no app can handle the view, a short toast reports the failure before
 * finishing; any other exception skips the toast and still finishes. launchLoginOrAutoLogin
 * attaches it to the confirm button of its not-installed dialog.
 */
package com.peldetra.appstoresdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class InstallPageClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    InstallPageClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            String url = "http://203.0.113.10/mobile/installapp.html";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context,
                        "노바 앱스토어 설치 페이지 이동중 알 수 없는 오류가 발생했습니다.",
                        Toast.LENGTH_SHORT).show();
            }
            ((Activity) context).finish();
        } catch (Exception e) {
            ((Activity) context).finish();
        }
    }
}
