/*
 * Reads the battery percent by registering a null receiver for the sticky ACTION_BATTERY_CHANGED
 * broadcast, which returns its last intent.
 */
package com.bx.ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtils {
    /** Battery level in percent from the sticky battery broadcast; 0 when unknown. */
    public static int getLevel(Context context) {
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level 150 on scale 200 gives 75. A scale of 0 or below returns the raw level.
        return scale <= 0 ? level : level * 100 / scale;
    }
}
