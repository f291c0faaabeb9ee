package com.bx.ads;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Stops the background processes of the checked apps of a scan (BoostHelper.boost and
 * ScanResultStore.save are this call under their names), then runs done when one is given.
 */
public class AppCleaner {
    public static void clean(Context context, List<? extends CleanItem> items, Runnable done) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (CleanItem item : items) {
            if (item.isChecked()) {
                am.killBackgroundProcesses(item.getPackageName());
            }
        }
        if (done != null) {
            done.run();
        }
    }
}
