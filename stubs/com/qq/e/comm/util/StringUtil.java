package com.qq.e.comm.util;

/** Stand-in for the ad SDK's string helper. */
public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
