package com.bx.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system pages where the user grants what the app cannot query or request itself.
 */
public class PermissionSettings {

    /** Self-start has no common system page: the app's details page is where vendors list it. */
    public static void openAutoStartSettings(Activity activity, int requestCode) {
        startForResult(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())), requestCode);
    }

    /** Notification listener access, which the notification clean needs. */
    public static void openMsgNotifySettings(Activity activity, int requestCode) {
        startForResult(activity, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), requestCode);
    }

    /** A device without the page only logs it. */
    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Logger.log("PermissionSettings", "no page for " + intent.getAction());
        }
    }
}
