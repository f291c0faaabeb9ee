package com.bx.ads;

import android.content.Context;

/**
 * Records a numbered statistics event through Analytics, e.g. 103 is "stat_103".
 */
public class StatsLogger {
    public static void logEvent(Context context, int code) {
        Analytics.logEvent("stat_" + code);
    }
}
