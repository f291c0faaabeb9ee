package com.bx.ads;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.storage.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An installed app: package, name, icon, sizes and last use (see DrawableItem). */
public class InstalledApp extends DrawableItem {
    public static final long FOUR_WEEKS = 28L * 24 * 60 * 60 * 1000;

    /**
     * Every user-installed app but this one. Sizes and last use need usage access: without it
     * the size is the apk file's and every app counts as unused.
     */
    public static List<DrawableItem> scan(Context context) {
        PackageManager pm = context.getPackageManager();
        long now = System.currentTimeMillis();
        Map<String, UsageStats> usage = null;
        try {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            usage = usm.queryAndAggregateUsageStats(now - FOUR_WEEKS, now);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        List<DrawableItem> list = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            InstalledApp app = new InstalledApp();
            app.packageName = info.packageName;
            app.appName = String.valueOf(info.loadLabel(pm));
            app.icon = info.loadIcon(pm);
            app.apkSize = info.sourceDir == null ? 0 : new File(info.sourceDir).length();
            app.size = app.apkSize;
            try {
                StorageStats stats = ssm.queryStatsForPackage(StorageManager.UUID_DEFAULT, info.packageName, Process.myUserHandle());
                app.apkSize = stats.getAppBytes();
                app.cacheSize = stats.getCacheBytes();
                app.size = stats.getAppBytes() + stats.getDataBytes();
            } catch (Exception e) {
                // no usage access or unknown package: keep the apk file size
            }
            UsageStats stats = usage == null ? null : usage.get(info.packageName);
            if (stats != null && stats.getLastTimeUsed() > now - FOUR_WEEKS) {
                app.lastUsedTime = stats.getLastTimeUsed();
            }
            list.add(app);
        }
        return list;
    }
}
