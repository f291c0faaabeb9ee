package com.bx.ads;

/**
 * Byte counts for display; the same text as SizeFormatter.format.
 */
public class SizeUtils {
    public static String formatSize(long bytes) {
        return SizeFormatter.format(bytes);
    }

    public static String formatBytes(long bytes) {
        return SizeFormatter.format(bytes);
    }
}
