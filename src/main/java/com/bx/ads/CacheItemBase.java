package com.bx.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * One junk entry of the junk clean list. Its checked state is one flag, set by setChecked and
 * setSelected alike.
 */
public abstract class CacheItemBase {
    public DeepCleanType cleanType;
    public Context context;
    public long size;
    /**
     * Share of the size that is reported; 1 reports all of it.
     */
    public double sizeRatio = 1;
    public boolean selected;

    public abstract String getPath();

    public String getName() {
        return FileCopyUtil.getFileName(getPath());
    }

    public long getSize() {
        return size;
    }

    /**
     * Safe items are shown as recommended and start checked.
     */
    public boolean isSafe() {
        return true;
    }

    public boolean isDefaultChecked() {
        return isSafe();
    }

    public void delete() {
        FileUtils.deleteFile(getPath());
    }

    public Bitmap getIconBitmap() {
        return null;
    }

    public Drawable getIcon() {
        return null;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }
}
