/*
 * Reads memory figures from a fresh ActivityManager.MemoryInfo on each call. The available and
 * free figures are the same availMem value. The total uses the app-wide context, so it needs no
 * caller context.
 */
package com.bx.ads;

import android.app.ActivityManager;
import android.content.Context;

/** Memory figures in bytes from ActivityManager.MemoryInfo. */
public class MemoryUtils {
    public static long getAvailableMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    public static long getFreeMemory(Context context) {
        return getAvailableMemory(context);
    }

    public static long getTotalMemory() {
        return memoryInfo(AppContext.getInstance()).totalMem;
    }

    /**
     * Fills a new MemoryInfo on each call, so every figure is a current snapshot.
     */
    public static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
