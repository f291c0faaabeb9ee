package com.bx.ads;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;
import android.os.storage.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An installed app as the software manager lists it (see DrawableItem). */
public class InstalledApp extends DrawableItem {
    public static final long FOUR_WEEKS = 28L * 24 * 60 * 60 * 1000;

    /**
     * Adds sizes and last use to the scanned apps, all unchecked. Both need usage access: without
     * it the size is the apk file's and every app counts as unused.
     */
    public static List<DrawableItem> fill(Context context, List<InstalledApp> apps) {
        long now = System.currentTimeMillis();
        Map<String, UsageStats> usage = null;
        try {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            usage = usm.queryAndAggregateUsageStats(now - FOUR_WEEKS, now);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        for (InstalledApp app : apps) {
            app.checked = false;
            try {
                String apk = context.getPackageManager().getApplicationInfo(app.packageName, 0).sourceDir;
                app.apkSize = apk == null ? 0 : new File(apk).length();
                app.size = app.apkSize;
                StorageStats stats = ssm.queryStatsForPackage(StorageManager.UUID_DEFAULT, app.packageName, Process.myUserHandle());
                app.apkSize = stats.getAppBytes();
                app.cacheSize = stats.getCacheBytes();
                app.size = stats.getAppBytes() + stats.getDataBytes();
            } catch (Exception e) {
                // no usage access or package gone: keep the apk file size
            }
            UsageStats stats = usage == null ? null : usage.get(app.packageName);
            if (stats != null && stats.getLastTimeUsed() > now - FOUR_WEEKS) {
                app.lastUsedTime = stats.getLastTimeUsed();
            }
        }
        return new ArrayList<DrawableItem>(apps);
    }
}
