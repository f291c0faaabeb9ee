package com.bx.ads;

import android.content.Context;

import java.util.List;

/** The cleaner (AppCleaner) as the CPU cooling calls it. */
public class ScanResultStore {
    public static void save(Context context, List<? extends CleanItem> items, Runnable done) {
        AppCleaner.clean(context, items, done);
    }
}
