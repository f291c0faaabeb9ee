package com.bx.ads;

import android.content.Context;

public class ContextAttachHelper {
    /** Called from attachBaseContext: the app name is known from here on. */
    public static void onAttach(Context context) {
        Logger.log("attach " + context.getPackageName() + " as " + Analytics.appName);
    }
}
