package com.bx.ads;

/**
 * Whether the clean screens really delete files. On unless the "delete_enabled" preference is
 * turned off.
 */
public class DeleteSwitch {
    public static boolean isEnabled() {
        return AppContext.getContext().getSharedPreferences("delete_switch", 0).getBoolean("delete_enabled", true);
    }
}
