/*
 * Preloading stores a CachedAd in AdManager.cache under the placement's string form.
 */
package com.bx.ads;

public class AdLoader {
    public static void load(Object placement) {
        AdManager.preloadAd(placement);
    }
}
