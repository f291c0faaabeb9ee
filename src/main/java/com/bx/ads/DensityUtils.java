package com.bx.ads;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/px conversions and screen measures from the display metrics, rounded to whole pixels.
 * E.g. at density 3, dp2px(20) is 60 and a 1080 px wide screen is 360 dp.
 */
public class DensityUtils {

    static DisplayMetrics metrics(Context context) {
        if (context == null) {
            context = AppContext.get();
        }
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return Math.round(dp * metrics(null).density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * metrics(context).density);
    }

    public static int px2dp(Context context, int px) {
        return Math.round(px / metrics(context).density);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** The screen width in dp. */
    public static int screenWidth() {
        return px2dp(null, getScreenWidth(null));
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dpToPx(context, 24);
    }
}
