package com.bx.ads;

import android.graphics.Typeface;

/** The system's sans-serif in bold and regular. */
public class FontProvider {
    public static Typeface getBoldTypeface() {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    public static Typeface getRegularTypeface() {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    }
}
