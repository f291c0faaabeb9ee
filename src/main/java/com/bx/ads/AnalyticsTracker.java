package com.bx.ads;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Times the app's start: begin() marks the start, record() logs each step with the
 * milliseconds since then.
 */
public enum AnalyticsTracker {
    INSTANCE;

    private long startTime = SystemClock.elapsedRealtime();

    public void begin(Context context, String step) {
        startTime = SystemClock.elapsedRealtime();
        record(context, step);
    }

    public void record(Context context, String step) {
        Log.i(Logger.TAG, "startup " + step + " +" + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }
}
