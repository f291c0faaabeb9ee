package com.bx.ads;

import android.content.Context;

import mobi.android.base.ComponentHolder;

public class ZytSdk {
    public static final String APP_ID = "zyt_word";

    /** Starts the ad SDK (stand-in) that serves the native, splash and reward ads. */
    public static void init(Context context) {
        ComponentHolder.init(context, APP_ID);
    }
}
