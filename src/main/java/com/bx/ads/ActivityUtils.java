package com.bx.ads;

import android.app.Activity;

/**
 * Whether an activity can still show anything: false once it is null, finishing or destroyed.
 */
public class ActivityUtils {
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityDead(Activity activity) {
        return isDestroyed(activity);
    }
}
