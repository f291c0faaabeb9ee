/*
 * Reads the version name from the package info of this app's own package, falling back to "" when
 * it is absent.
 */
package com.bx.ads;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed version name, "" when it cannot be read. */
public class VersionUtils {
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
