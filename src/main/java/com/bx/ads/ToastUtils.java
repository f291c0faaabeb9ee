package com.bx.ads;

import android.widget.Toast;

/**
 * A short toast from the application context.
 */
public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show();
    }
}
