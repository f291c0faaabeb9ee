package com.bx.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * The app scan behind phone boost, battery saver and CPU cooling (ProcessManager and TaskScanner
 * are this scan under their names): the installed apps that are neither system apps nor this app,
 * each with its label and icon and checked for cleaning.
 */
public class AppScanner {
    public static AppScanner instance = new AppScanner();

    public static AppScanner getInstance() {
        return instance;
    }

    /** flags are PackageManager flags for the installed-application query. */
    public ArrayList<AppItem> getRunningAppList(Context context, int flags) {
        return scan(context, flags, AppItem.class);
    }

    public ArrayList<AppItem> getAppList() {
        return scan(AppContext.getInstance(), 0, AppItem.class);
    }

    /** The software manager's scan: these apps with their sizes and last use. */
    public static java.util.List<DrawableItem> scanApps(ScanType type) {
        return InstalledApp.fill(AppContext.getInstance(), instance.scan(AppContext.getInstance(), 0, InstalledApp.class));
    }

    public <T extends CleanItem> ArrayList<T> scan(Context context, int flags, Class<T> type) {
        PackageManager pm = context.getPackageManager();
        ArrayList<T> list = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(flags)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            T item;
            try {
                item = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
            item.packageName = info.packageName;
            item.appName = pm.getApplicationLabel(info).toString();
            item.icon = pm.getApplicationIcon(info);
            item.checked = true;
            list.add(item);
        }
        return list;
    }
}
