package com.bx.ads;

import android.content.Context;

/**
 * Another name for the usage access check: it asks UsageStatsUtils.
 */
public class PermissionUtils {

    public static boolean hasUsageAccess() {
        return UsageStatsUtils.hasUsageAccess();
    }

    public static boolean hasUsageAccess(Context context) {
        return UsageStatsUtils.hasUsageAccess();
    }
}
