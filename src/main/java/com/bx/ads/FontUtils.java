package com.bx.ads;

import android.graphics.Typeface;

/** The typeface of the big numbers (the system's condensed sans, bold). */
public class FontUtils {
    public static Typeface getNumberTypeface() {
        return Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }
}
