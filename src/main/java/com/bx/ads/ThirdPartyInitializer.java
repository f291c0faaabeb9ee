package com.bx.ads;

import android.content.Context;

import com.bytedance.sdk.dp.DPSdk;

public class ThirdPartyInitializer {
    public static final String DP_APP_ID = "dp_word";

    /** Starts the short-video content SDK (stand-in) behind the video tab. */
    public static void init(Context context) {
        DPSdk.init(context, DP_APP_ID);
    }
}
