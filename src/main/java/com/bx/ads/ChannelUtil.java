package com.bx.ads;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The install channel and the date stamps kept with daily counters.
 */
public class ChannelUtil {

    public static final String DAY_PATTERN = "yyyy-MM-dd";
    /** The channel of this build; no channel file is packed. */
    public static final String DEFAULT_CHANNEL = "official";

    public static String getChannel() {
        return DEFAULT_CHANNEL;
    }

    /** Now in the given pattern, e.g. format(DAY_PATTERN) is "2024-05-01". */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
