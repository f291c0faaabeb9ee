package com.bx.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * App icons as bitmaps, kept in memory under their icon names, and the app lists' switch state
 * by app name. The loader is its own cache.
 */
public class IconLoader {
    public static IconLoader instance = new IconLoader();
    public Map<String, Bitmap> bitmaps = new HashMap<>();

    public IconLoader getCache() {
        return this;
    }

    /** The package's icon, or null when the package is not installed. */
    public Bitmap loadBitmap(String packageName, String iconName) {
        Bitmap bitmap = bitmaps.get(iconName);
        if (bitmap == null) {
            try {
                Drawable icon = AppContext.getInstance().getPackageManager().getApplicationIcon(packageName);
                bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                icon.draw(new Canvas(bitmap));
                bitmaps.put(iconName, bitmap);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return bitmap;
    }

    public void saveState(Context context, String appName, String state) {
        Preferences.putString("app_switch_" + appName, state);
    }
}
