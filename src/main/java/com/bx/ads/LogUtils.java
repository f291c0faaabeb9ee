package com.bx.ads;

/**
 * Writes through Logger (one tag).
 */
public class LogUtils {
    public static void log(String message) {
        Logger.log(message);
    }
}
