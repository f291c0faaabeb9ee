package com.bx.ads;

import java.util.Locale;

/** The device language code, e.g. "zh". */
public class LanguageUtils {
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
