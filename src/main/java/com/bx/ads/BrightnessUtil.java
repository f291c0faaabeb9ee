package com.bx.ads;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * The brightness of an activity's window, 0..1; -1 (BRIGHTNESS_OVERRIDE_NONE) while the window
 * follows the system setting. Other contexts have no window: -1, and setting does nothing.
 */
public class BrightnessUtil {

    public static float getBrightness(Context context) {
        if (!(context instanceof Activity)) {
            return WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }
        return ((Activity) context).getWindow().getAttributes().screenBrightness;
    }

    public static void setBrightness(float brightness, Context context) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.screenBrightness = brightness;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }
}
