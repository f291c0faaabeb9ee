/*
 * scan() walks shared storage from its root through walk(), which recurses into subfolders and
 * keeps the files that matches() accepts. toItem() turns each kept file into a FileItem. The
 * context and the extensions it checks are fields, and init() replaces both before a scan.
 */
package com.bx.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds files with the given extensions on shared storage (hidden folders skipped). Install
 * packages get their app's name and icon when the package manager can read them.
 */
public class ApkScanner {
    /**
     * The root is depth 0, so the deepest folder listed is six levels below it; a call at depth 7
     * returns at once.
     */
    public static final int MAX_DEPTH = 6;
    public Context context;
    /**
     * matches() lowercases only the file name, so extensions need to be lowercase to match
     * anything.
     */
    public String[] extensions = {".apk"};

    public ApkScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init(Context context, String[] extensions) {
        this.context = context.getApplicationContext();
        this.extensions = extensions;
    }

    public List<DrawableItem> scan() {
        List<DrawableItem> list = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), 0, list);
        return list;
    }

    public final void walk(File dir, int depth, List<DrawableItem> list) {
        File[] files = dir.listFiles();
        // listFiles() gives null for a folder that cannot be listed, which ends that branch.
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        for (File file : files) {
            // Skips hidden files as well as hidden folders.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                walk(file, depth + 1, list);
            } else if (matches(file.getName())) {
                list.add(toItem(file));
            }
        }
    }

    public final boolean matches(String name) {
        for (String ext : extensions) {
            // Lowercasing lets "GAME.APK" match ".apk".
            if (name.toLowerCase().endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public final FileItem toItem(File file) {
        FileItem item = new FileItem();
        item.path = file.getAbsolutePath();
        item.appName = file.getName();
        item.size = file.length();
        // apkSize is the whole file's length, the same as size.
        item.apkSize = item.size;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(item.path, 0);
        if (info != null && info.applicationInfo != null) {
            ApplicationInfo app = info.applicationInfo;
            // Points the archive's info at the file so that loadLabel and loadIcon can read its
            // resources.
            app.sourceDir = item.path;
            app.publicSourceDir = item.path;
            item.packageName = info.packageName;
            item.appName = String.valueOf(app.loadLabel(pm));
            item.icon = app.loadIcon(pm);
        } else {
            // A file the package manager cannot parse keeps its file name as the label and gets no
            // package name.
            item.icon = pm.getDefaultActivityIcon();
        }
        return item;
    }
}
