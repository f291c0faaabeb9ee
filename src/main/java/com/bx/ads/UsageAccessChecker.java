package com.bx.ads;

import android.content.Context;

/**
 * Another name for the usage access check: it asks UsageStatsUtils.
 */
public class UsageAccessChecker {
    private static final UsageAccessChecker INSTANCE = new UsageAccessChecker();

    public static UsageAccessChecker getInstance() {
        return INSTANCE;
    }

    public boolean isGranted(Context context) {
        return UsageStatsUtils.hasUsageAccess();
    }
}
