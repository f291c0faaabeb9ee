package com.bx.ads;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Usage access (PACKAGE_USAGE_STATS), granted by the user in the system settings.
 */
public class UsageStatsUtils {

    public static boolean hasUsageAccess() {
        Context context = AppContext.get();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
