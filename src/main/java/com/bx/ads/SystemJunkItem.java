package com.bx.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * A log or temporary file. Temporary files may still be in use by their app, so they are risky:
 * they start unchecked and their description carries a warning.
 */
public class SystemJunkItem extends CacheItemBase {
    public String path;
    public boolean risky;

    public SystemJunkItem(Context context, File file, boolean risky) {
        this.context = context;
        this.path = file.getPath();
        this.size = file.length();
        this.risky = risky;
        setChecked(isDefaultChecked());
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public boolean isSafe() {
        return !risky;
    }

    public boolean needsWarning() {
        return risky;
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.drawable.icon_junk_system);
    }
}
