package com.bx.ads;

import android.content.Context;
import android.util.Pair;

import com.cyrelor.word.MyApp;

public class AnalyticsSdk {
    public static boolean initialized;

    /** Starts event recording for this app and channel. */
    public static void init(Context context) {
        initialized = true;
        Analytics.track("sdk_init", Pair.<String, Object>create("channel", MyApp.channelId));
    }
}
