package com.bx.ads;

/**
 * Whether the clean screens really delete files: on unless the "delete_enabled" preference is
 * turned off.
 */
public class DeleteSwitch {
    public static boolean isEnabled() {
        return Preferences.getInstance().getBoolean("delete_enabled", true);
    }
}
