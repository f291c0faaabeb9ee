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

    /** A CPU temperature before cooling, 38 to 48 ℃. */
    public static int nextTemperature() {
        return nextInt(38, 48);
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
