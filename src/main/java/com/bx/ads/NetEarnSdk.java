package com.bx.ads;

import android.content.Context;

public class NetEarnSdk {
    /** The coin side: balance and tasks are kept locally, so init only reports where it starts. */
    public static void init(Context context) {
        Logger.log("netEarn init, coin balance kept locally for " + context.getPackageName());
    }
}
