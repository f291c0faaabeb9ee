package com.bx.ads;

/** A preloaded ad waiting in AdManager.cache under its placement. */
public class CachedAd {
    public final String placementId;
    public final long loadedAt = System.currentTimeMillis();

    public CachedAd(String placementId) {
        this.placementId = placementId;
    }
}
