package com.bx.ads;

import android.content.Context;

import java.util.List;

/** The cleaner (AppCleaner) as the phone boost calls it. */
public class BoostHelper {
    public static void boost(Context context, List<? extends CleanItem> items, Runnable done) {
        AppCleaner.clean(context, items, done);
    }
}
