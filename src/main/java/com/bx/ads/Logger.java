package com.bx.ads;

import android.util.Log;

/**
 * The app's log: every line goes to android.util.Log under one tag.
 */
public class Logger {

    public static final String TAG = "cyrelor";

    /**
     * Joins the parts with spaces, e.g. log("page", "onStart") writes "page onStart".
     */
    public static void log(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        Log.d(TAG, sb.toString());
    }

    public static void logTagged(String tag, String message) {
        Log.d(TAG, "[" + tag + "] " + message);
    }
}
