package com.bx.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

/**
 * Counts the permissions that PermissionManageActivity repairs and that are still missing:
 * self-start (as the user confirmed it), usage access, notifications, notification access,
 * overlay and the battery optimisation exemption.
 */
public class PermissionChecker {
    private static final PermissionChecker INSTANCE = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    public int countMissing(Activity activity) {
        boolean battery = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            battery = pm.isIgnoringBatteryOptimizations(activity.getPackageName());
        }
        boolean[] granted = {
                PrefsUtils.getBoolean(activity, "startself", false),
                UsageStatsUtils.hasUsageAccess(),
                NotificationSwitch.getInstance().isNotificationEnabled(activity),
                NotificationSwitch.getInstance().isMsgNotifyEnabled(activity),
                FloatWindowPermission.getInstance().hasPermission(activity),
                battery};
        int missing = 0;
        for (boolean permissionGranted : granted) {
            if (!permissionGranted) missing++;
        }
        return missing;
    }
}
