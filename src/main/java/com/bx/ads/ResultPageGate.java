package com.bx.ads;

import android.app.Activity;
import android.content.Context;

/** A scan screen that is finishing or destroyed shows no result. */
public class ResultPageGate {
    public static boolean shouldWait(Context context) {
        return context instanceof Activity && ActivityUtils.isActivityDead((Activity) context);
    }
}
