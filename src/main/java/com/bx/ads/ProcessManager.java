/*
 * Adapts AppScanner's generic scan to RunningAppInfo results, with a singleton entry point.
 */
package com.bx.ads;

import android.content.Context;

import java.util.List;

/** The app scan (AppScanner) as the phone boost calls it. */
public class ProcessManager extends AppScanner {
    public static ProcessManager instance = new ProcessManager();

    public static ProcessManager getInstance() {
        return instance;
    }

    public List<RunningAppInfo> queryRunningApps(Context context, int flags) {
        return scan(context, flags, RunningAppInfo.class);
    }

    /**
     * Scans with flags 0 through the app-wide context, so no caller context is needed.
     */
    public List<RunningAppInfo> getRunningApps() {
        return scan(AppContext.getInstance(), 0, RunningAppInfo.class);
    }
}
