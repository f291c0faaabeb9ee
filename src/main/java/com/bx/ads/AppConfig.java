package com.bx.ads;

import java.util.Arrays;
import java.util.List;

/** The app's config, kept locally with defaults in code. */
public class AppConfig implements Cloneable {
    /** Health score below which the notification flags a virus check. */
    public int threshold = 10;
    /** Minutes a full battery lasts in normal use. */
    public int fullBatteryMinutes = 24 * 60;
    /** Share of the battery's remaining time that power saving adds, in percent. */
    public int savingPercent = 10;

    public int getThreshold() {
        return threshold;
    }

    public int getBatteryLevel() {
        return BatteryUtils.getLevel(AppContext.getInstance());
    }

    /**
     * Time that power saving gains as [hours, minutes]. For example, 50% of a 1440-minute battery
     * leaves 720 minutes; 10% of that is 72, so [1, 12].
     */
    public List<Integer> getRemainingTime() {
        int minutes = getBatteryLevel() * fullBatteryMinutes / 100 * savingPercent / 100;
        return Arrays.asList(minutes / 60, minutes % 60);
    }

    @Override
    public AppConfig clone() {
        try {
            return (AppConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
