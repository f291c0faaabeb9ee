/*
 * Static wrappers over Preferences: reads go through Preferences.getInstance(), while writes use
 * Preferences' static putString and putInt.
 */
package com.bx.ads;

/**
 * Static access to the app's preferences file (Preferences).
 */
public class GlobalPrefs {
    /**
     * The caller's def is passed to Preferences as the fallback value.
     */
    public static String getString(String key, String def) {
        return Preferences.getInstance().getString(key, def);
    }

    public static void putString(String key, String value) {
        Preferences.putString(key, value);
    }

    public static int getInt(String key, int def) {
        return Preferences.getInstance().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        Preferences.putInt(key, value);
    }
}
