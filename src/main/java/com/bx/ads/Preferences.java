/*
 * Every accessor resolves the same private file, FILE. Getters are instance methods on the
 * singleton, while setters are static. Writes use apply(), so they reach disk asynchronously.
 */
package com.bx.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. PrefsUtils, SharedPrefUtil, GlobalPrefs, BoolPrefs and
 * AppSettings all read and write it, so a value stored under one name is seen under the others.
 */
public class Preferences {

    public static final String FILE = "cyrelor_prefs";
    private static final Preferences INSTANCE = new Preferences();

    public static Preferences getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences prefs(Context context) {
        // A null context selects the app-wide context, which is how the no-argument prefs() works.
        Context c = context != null ? context : AppContext.get();
        return c.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    static SharedPreferences prefs() {
        return prefs(null);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    /**
     * apply() updates the in-memory values at once, so a getLong right after sees the new value
     * before it reaches disk.
     */
    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
