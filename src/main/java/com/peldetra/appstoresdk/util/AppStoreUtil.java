package com.peldetra.appstoresdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * This class provides Util Functions for AppStore SDK
 * <p/>
 */
public final class AppStoreUtil {

    /**
     * Reads the user id that the AppStore app keeps in its own shared preferences. Returns "" when
     * that package is not installed or no id is stored, so callers cannot tell those cases apart.
     */
    public static String getStoredUserId(Context context) {
        Context appStoreContext = null;
        try {
            // The preferences file is looked up under the context it is opened from, so a context
            // for the AppStore package is needed rather than the caller's.
            appStoreContext = context.createPackageContext("com.peldetra.appstore",
                    Context.CONTEXT_IGNORE_SECURITY);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        SharedPreferences storedData = appStoreContext.getSharedPreferences(
                "com.peldetra.appstore_preferences", Context.MODE_PRIVATE
                        + Context.MODE_WORLD_READABLE);

        return storedData.getString("userId", "");
    }

    /**
     * Show Alert Dialog with message
     *
     * @param context            Context
     * @param message            message
     * @param onClickListener    listener of the confirm button; dismisses the dialog if null
     */
    public static void showAlert(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        // The dialog is not cancelable, so this button is the only way to close it; a null
        // listener falls back to one that just dismisses.
        if(onClickListener == null) {
            onClickListener = new DismissDialogClickListener();
        }

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("알림")
                .setMessage(message)
                .setNegativeButton("확인", onClickListener)
                .show();
    }

    /**
     * Launch Login Activity, if previous login is not exist
     * Launch Auto Login Activity, if previous login exists
     * <p/>
     * When auto login returned, handle it in onActivityResult()
     *
     * @param context            Context
     * @param appId              appId
     * @param apiType            apiType ( test / release )
     * @return <code>false</code> if the result should be returned immediately (don't need to wait to the result of AppStore SDK Activity)
     *         <code>true</code> if the result is returned by Auto Login Activity.
     */
    public static boolean launchLoginOrAutoLogin(Context context, String appId, String apiType) {
        // if AppStore has not installed, go to install page
        if(!isPackageInstalled(context, "com.peldetra.appstore")) {
            // Confirm opens the install page and Cancel finishes the calling Activity. In both
            // cases the caller's screen ends.
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage("앱스토어 설치 후 사용할 수 있습니다.\n설치 페이지로 이동합니다.")
                    .setPositiveButton("확인", new InstallPageClickListener(context))
                    .setNegativeButton("취소", new FinishActivityClickListener(context))
                    .show();

            // No SDK activity was started, so nothing arrives in onActivityResult for this call.
            return false;
        }

        // if previous login is not exists, go to login page
        if(!isAppStoreLoggedIn(context)) {
            // Context must be an Activity, since the cast below needs one to start the screen for
            // a result.
            Intent i = new Intent(Const.ACTION_LOGIN);

            AppStoreUtil.putLaunchExtras(i, appId, apiType);

            ((Activity) context).startActivityForResult(i, Const.ACTIVITY_REQUEST_CODE_LOGIN);

            return false;
        } else {
            Intent i = new Intent(Const.ACTION_AUTO_LOGIN);

            AppStoreUtil.putLaunchExtras(i, appId, apiType);

            ((Activity) context).startActivityForResult(i, Const.ACTIVITY_REQUEST_CODE_AUTO_LOGIN);

            // Only the auto-login path returns true. Its result comes back under
            // ACTIVITY_REQUEST_CODE_AUTO_LOGIN.
            return true;
        }
    }

    private static void putLaunchExtras(Intent i, String appId, String apiType) {
        // In test mode the real app id is replaced. Example: apiType "test" and appId "1234" send
        // contentsId "0". Any other apiType, including null, sends appId unchanged.
        String contentsId = (Const.API_TYPE_TEST.equals(apiType)) ? Const.APP_ID_NONE : appId;
        i.putExtra(Const.EXTRA_APP_ID, contentsId);
        i.putExtra(Const.EXTRA_API_TYPE, apiType);
    }

    /**
     * check package exists or not
     *
     * @param context            Context
     * @param packageName        package name
     * @return boolean
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = null;
        try {
            packageManager = context.getPackageManager();
            // Throws NameNotFoundException when the package is absent. Flags 0 request no extra
            // package data.
            packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * check previous login exists or not
     *
     * @param context            Context
     * @return boolean
     */
    private static boolean isAppStoreLoggedIn(Context context) {
        Context appStoreContext = null;
        try {
            appStoreContext = context.createPackageContext("com.peldetra.appstore",
                    Context.CONTEXT_IGNORE_SECURITY);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences storedData = appStoreContext.getSharedPreferences(
                "com.peldetra.appstore_preferences", Context.MODE_PRIVATE
                        + Context.MODE_WORLD_READABLE);

        // False when the key has never been written.
        return storedData.getBoolean("isLogin", false);
    }
}
