/*
 * Passes screen measurements through to DensityUtils, giving the size as a Point of width and
 * height pixels.
 */
package com.bx.ads;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels (see DensityUtils).
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static Point getScreenSize() {
        DisplayMetrics dm = DensityUtils.metrics(null);
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
