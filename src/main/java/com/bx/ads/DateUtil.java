package com.bx.ads;

/** Today's date stamp, e.g. "2024-05-01". */
public class DateUtil {
    public static String today() {
        return ChannelUtil.format(ChannelUtil.DAY_PATTERN);
    }
}
