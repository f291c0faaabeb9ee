package com.bx.ads;

import java.io.File;
import java.util.Locale;

/**
 * Byte counts for display in steps of 1024: 512 is "512B", 1536 is "1.5KB", 4.5 GiB is "4.5GB".
 * splitSize gives the same as {number, unit}, e.g. {"4.5", "GB"}; the number always parses.
 */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String[] splitSize(long bytes) {
        if (bytes < 1024) {
            return new String[]{String.valueOf(Math.max(bytes, 0)), "B"};
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{String.format(Locale.US, "%.1f", value), UNITS[unit]};
    }

    public static String format(long bytes) {
        String[] s = splitSize(bytes);
        return s[0] + s[1];
    }

    public static String formatSize(long bytes) {
        return format(bytes);
    }

    /**
     * The size of a file, or of everything under a folder; 0 when the path does not exist.
     */
    public static long getFileSize(String path) {
        return path == null ? 0 : sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
