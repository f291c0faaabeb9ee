package com.bx.ads;

import android.content.Context;

/**
 * Boolean switches in the app's preferences file (Preferences); unset reads as false.
 */
public class BoolPrefs {
    public static Boolean getBoolean(Context context, String key) {
        return Preferences.prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        Preferences.prefs(context).edit().putBoolean(key, value).apply();
    }
}
