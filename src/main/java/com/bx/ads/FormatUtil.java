package com.bx.ads;

/**
 * Byte counts for display; the same text as SizeFormatter.format.
 */
public class FormatUtil {
    public static String formatSize(long bytes) {
        return SizeFormatter.format(bytes);
    }
}
