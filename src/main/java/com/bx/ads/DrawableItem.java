package com.bx.ads;

import android.graphics.drawable.Drawable;

/**
 * One entry of the software manager's lists: an installed app or an install package, with its
 * icon, name and sizes in bytes. Checked and selected are one flag.
 */
public class DrawableItem {
    public String packageName;
    public String appName;
    public Drawable icon;
    public long size;
    public long apkSize;
    public long cacheSize;
    public long extraSize;
    // Last use within the past four weeks, 0 when not used in that time
    public long lastUsedTime;
    public boolean checked;

    public Drawable getIcon() {
        return icon;
    }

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }
}
