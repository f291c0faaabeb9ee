package com.bx.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * The app's two notification permissions: posting notifications (the ongoing shortcut bar) and
 * reading them (notification listener access, "msgNotify", used by the notification clean).
 */
public class NotificationSwitch {
    private static final NotificationSwitch INSTANCE = new NotificationSwitch();

    public static NotificationSwitch getInstance() {
        return INSTANCE;
    }

    /** Whether the ongoing notification may be posted. */
    public boolean isEnabled(Context context) {
        return isNotificationEnabled(context);
    }

    public boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public boolean isMsgNotifyEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Opens the app's notification settings; the result comes back under requestCode. */
    public void requestNotificationPermission(Activity activity, int requestCode) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        PermissionSettings.startForResult(activity, intent, requestCode);
    }
}
