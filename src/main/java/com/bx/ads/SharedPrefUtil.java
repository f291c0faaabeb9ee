package com.bx.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed by the value: put stores a String, Integer, Long, Boolean or Float, and get returns the
 * stored value of the default's type, or the default when the key is unset.
 */
public class SharedPrefUtil {

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = Preferences.prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object def) {
        SharedPreferences sp = Preferences.prefs(context);
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        return sp.getString(key, (String) def);
    }
}
