/*
 * Exposes the shared AppScanner scan as TaskInfo lists, either for a caller's context and flags or
 * for the app context with flags 0.
 */
package com.bx.ads;

import android.content.Context;

import java.util.List;

/** The app scan (AppScanner) as the CPU cooling calls it. */
public class TaskScanner extends AppScanner {
    public static TaskScanner instance = new TaskScanner();

    public static TaskScanner getInstance() {
        return instance;
    }

    public List<TaskInfo> getRunningApps(Context context, int flags) {
        return scan(context, flags, TaskInfo.class);
    }

    public List<TaskInfo> getRunningProcesses() {
        return scan(AppContext.getInstance(), 0, TaskInfo.class);
    }
}
