package com.bx.ads;

/**
 * Writes through Logger (one tag).
 */
public class AppLogger {
    public static void log(String message) {
        Logger.log(message);
    }
}
