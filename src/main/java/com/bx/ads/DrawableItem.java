package com.bx.ads;

import android.graphics.drawable.Drawable;

/**
 * One entry of the software manager's lists: an installed app (the scanned-app record
 * CleanItem with sizes and last use) or an install package, sizes in bytes. Checked and
 * selected are one flag.
 */
public class DrawableItem extends CleanItem {
    public long size;
    public long apkSize;
    public long cacheSize;
    public long extraSize;
    // Last use within the past four weeks, 0 when not used in that time
    public long lastUsedTime;

    public Drawable getDrawable() {
        return icon;
    }

    public String getName() {
        return appName;
    }

    public long getSize() {
        return size;
    }

    public long getApkSize() {
        return apkSize;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public long getExtraSize() {
        return extraSize;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }

    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }
}
