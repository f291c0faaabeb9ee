package com.bx.ads;

import android.content.Context;

/**
 * Boolean access to the app's preferences file (Preferences).
 */
public class PrefsUtils {
    public static boolean getBoolean(Context context, String key, boolean def) {
        return Preferences.prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        Preferences.putBoolean(key, value);
    }
}
