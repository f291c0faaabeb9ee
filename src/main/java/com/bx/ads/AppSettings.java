package com.bx.ads;

import android.os.SystemClock;

/**
 * App-wide settings kept in the preferences file, plus the guard against double taps.
 */
public class AppSettings {

    public static final String KEY_PRIVACY_ACCEPTED = "privacy_accepted";
    public static final String KEY_UPDATE_ALLOWED = "update_allowed";
    /** Taps closer together than this are ignored by isClickAllowed(). */
    public static final long CLICK_INTERVAL_MS = 500;

    private static long lastClickTime = -CLICK_INTERVAL_MS;

    public static boolean isPrivacyAccepted() {
        return Preferences.getInstance().getBoolean(KEY_PRIVACY_ACCEPTED, true);
    }

    public static boolean isUpdateAllowed() {
        return Preferences.getInstance().getBoolean(KEY_UPDATE_ALLOWED, true);
    }

    /**
     * True, and starts a new interval, unless the last allowed tap was under 500 ms ago.
     */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
