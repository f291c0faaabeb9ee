/*
 * Checks and requests the overlay permission through one shared instance; before Android M it
 * counts as held, otherwise the system overlay settings screen is started with the caller's
 * request code.
 */
package com.bx.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The overlay ("display over other apps") permission.
 */
public class FloatWindowPermission {
    private static final FloatWindowPermission INSTANCE = new FloatWindowPermission();

    public static FloatWindowPermission getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context) {
        // Below API 23 there is no runtime overlay check, so the permission is treated as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public void requestPermission(Activity activity, int requestCode) {
        // The package: URI opens this app's own toggle instead of the whole list of apps.
        PermissionSettings.startForResult(activity, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), requestCode);
    }
}
