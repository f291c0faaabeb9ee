package com.bx.ads;

import android.os.Build;

/** The CPU line of the cooling card: core count and hardware name. */
public class CpuInfoUtils {
    public static CharSequence getInfoText() {
        return Runtime.getRuntime().availableProcessors() + "核 " + Build.HARDWARE;
    }
}
