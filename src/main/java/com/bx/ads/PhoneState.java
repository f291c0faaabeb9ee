package com.bx.ads;

/**
 * Whether a care function ran recently, read from the times the clean animation stores. A
 * recent run hides that function's alert in the notification and makes the cooling show 35℃.
 */
public class PhoneState {
    public static final long RECENT_MS = 10 * 60 * 1000L;

    public static boolean isRecent(String timeKey) {
        return System.currentTimeMillis() - Preferences.getInstance().getLong(timeKey, 0L) < RECENT_MS;
    }

    public static boolean isCooled() {
        return isRecent("cpu_time");
    }

    public static boolean isBatteryHidden() {
        return isRecent("battery_time");
    }

    public static boolean isStorageHidden() {
        return isRecent("phone_boost_time");
    }

    public static boolean isJunkHidden() {
        return isRecent("junk_time");
    }

    public static boolean isVirusHidden() {
        return isRecent("virus_time");
    }
}
