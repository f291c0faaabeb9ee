package com.bx.ads;

import android.util.Log;
import android.util.Pair;

/**
 * Records the app's analytics events locally, one log line each under Logger's tag, e.g.
 * "event page_show {page_show=高级功能}". All the names the screens use are this one call.
 */
public class Analytics {

    /** The app name, set by MyApp when it attaches. */
    public static String appName;

    public static void logEvent(String event, Pair<?, ?>... params) {
        StringBuilder sb = new StringBuilder("event ").append(event);
        if (params.length > 0) {
            sb.append(" {");
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(params[i].first).append('=').append(params[i].second);
            }
            sb.append('}');
        }
        Log.i(Logger.TAG, sb.toString());
    }

    public static void logEventWithParam(String event, Pair<?, ?>... params) {
        logEvent(event, params);
    }

    public static void logEventWithParams(String event, Pair<?, ?>... params) {
        logEvent(event, params);
    }

    public static void logSimpleEvent(String event) {
        logEvent(event);
    }

    public static void onEvent(String event, Pair<?, ?>... params) {
        logEvent(event, params);
    }

    public static void onEventWithParams(String event, Pair<?, ?>... params) {
        logEvent(event, params);
    }

    public static void track(String event, Pair<?, ?>... params) {
        logEvent(event, params);
    }
}
