package com.bx.ads;

/**
 * The app's feature switches and ad placement ids, kept locally (no remote config here).
 * The switches are plain static fields, so a build or a test can change a mode; the placement
 * ids are static, since some screens read them through a null reference of the nested type.
 */
public class FeatureFlags {

    /** Full mode shows every tool; outside it the tools tab hides most entries. */
    public static boolean fullMode = true;
    /** Lite mode swaps the notification's CPU block for the speed block. */
    public static boolean liteMode = false;
    /** Ads on or off: off hides the native ads, blocks interstitials and the reward button. */
    public static boolean adsOn = true;
    /** The hot-start splash ad. */
    public static boolean splashAdOn = true;
    public static boolean walletOn = true;
    /** Restricted: the magnifier's reward button keeps its layout state and counts nothing. */
    public static boolean restricted = false;

    public static boolean isFullMode() {
        return fullMode;
    }

    public static boolean isLiteMode() {
        return liteMode;
    }

    public static boolean isEnabled() {
        return splashAdOn && adsOn;
    }

    public static boolean isAdEnabled() {
        return adsOn;
    }

    public static boolean isAdHidden() {
        return !adsOn;
    }

    public static boolean isAdBlocked() {
        return !adsOn;
    }

    public static boolean isWalletEnabled() {
        return walletOn;
    }

    public static boolean isRestricted() {
        return restricted;
    }

    public static class Config {
        public static String sourceSplashId = "splash_source";
        public static String defaultSplashId = "splash_default";
        public static String adPosition = "net_speed_interstitial";
        public static String adPlacement = "deep_clean_interstitial";
    }

    public static class AdConfig {
        public static String NATIVE_MID = "native_mid";
        public static String WALLET_AD_ID = "wallet_reward";
        public static String rewardAdUnitId = "magnify_reward";
        public static String functionAdUnitId = "function_native";
        public static String adSlot = "battery_interstitial";
    }

    public static class AdSlots {
        public static String interstitialSlot = "clean_interstitial";
        public static String preloadSlot = "clean_preload";
    }

    public static class Holder {
        public static String adConfig = "boost_interstitial";
    }
}
