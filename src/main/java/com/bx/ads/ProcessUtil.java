/*
 * Finds the current process name by trying three sources in order and returning the first
 * non-empty one.
 */
package com.bx.ads;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

/**
 * The name of the process this code runs in; the main process carries the package name.
 */
public enum ProcessUtil {
    INSTANCE;

    public String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this process's pid in the running-process list; a null manager or null list goes
        // straight to the fallbacks.
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid && !TextUtils.isEmpty(info.processName)) {
                    return info.processName;
                }
            }
        }
        // Application.getProcessName() exists only from API 28 (P), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(Application.getProcessName())) {
            return Application.getProcessName();
        }
        // The last resort is the package name, which is the main process's name.
        return context.getPackageName();
    }
}
