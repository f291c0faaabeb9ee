package com.bx.ads;

import java.util.Random;

/**
 * The random figures shown on the result screens.
 */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    /** A number from min to max, both included. */
    public static int nextInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** A CPU temperature before cooling, inside the config's CPU band. */
    public static int nextTemperature() {
        ConfigManager.CpuCondition band = ConfigManager.getInstance().getInterval().getCpuCondition();
        return nextInt(band.getCPUCool_temp_Min(), band.getCPUCool_temp_Max());
    }

    /** How far cooling brings the temperature down, 2 to 6 ℃. */
    public static int randomTemperatureDrop() {
        return nextInt(2, 6);
    }

    /** The speed gain after a boost, 10 to 30 %. */
    public static int randomSpeedPercent() {
        return nextInt(10, 30);
    }
}
