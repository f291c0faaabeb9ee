package com.bx.ads;

import com.cyrelor.word.MyApp;

public class StartupHelper {
    /** Logs how long after process start the Application got to onCreate. */
    public static void onAppStart() {
        Logger.log("app start after " + (System.currentTimeMillis() - MyApp.startTime) + " ms, channel " + MyApp.channelId);
    }
}
