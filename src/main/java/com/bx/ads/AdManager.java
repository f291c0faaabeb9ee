package com.bx.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import mobi.android.SplashAd;
import mobi.android.base.SplashListener;

/** The app's ad front: preloaded ads by placement, and the ad requests the screens make. */
public class AdManager {
    public static final Map<String, CachedAd> cache = new HashMap<>();

    /** Shows a cached splash ad in the container; the cache entry is used up. */
    public static void load(int type, Activity activity, long delay, CachedAd cachedAd, FrameLayout container, SplashListener listener) {
        cache.remove(cachedAd.placementId);
        SplashAd.loadAdMutSyn(container, cachedAd.placementId, listener);
    }

    public static void preloadAd(Object placement) {
        cache.put(String.valueOf(placement), new CachedAd(String.valueOf(placement)));
    }

    public static void showAd(Object placement) {
        Logger.log("showAd " + placement);
    }

    public static void showInterstitial(Object placement) {
        Logger.log("showInterstitial " + placement);
    }
}
