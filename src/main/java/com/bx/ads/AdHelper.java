/*
 * Forwards the enabled check to FeatureFlags and ad showing to AdManager.
 */
package com.bx.ads;

public class AdHelper {
    public static boolean isEnabled() {
        return FeatureFlags.isEnabled();
    }

    public static void showAd(Object placement) {
        AdManager.showAd(placement);
    }
}
