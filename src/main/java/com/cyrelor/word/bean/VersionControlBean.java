package com.cyrelor.word.bean;

import android.content.Context;

/**
 * Feature switches kept locally (no config server): uninstall 0 shows the uninstall tab of the
 * software manager, any other value hides it. Stored in the "version_control" preferences.
 */
public class VersionControlBean {
    public int uninstall;

    public int getUninstall() {
        return uninstall;
    }

    public static VersionControlBean load(Context context) {
        VersionControlBean bean = new VersionControlBean();
        bean.uninstall = context.getSharedPreferences("version_control", Context.MODE_PRIVATE).getInt("uninstall", 0);
        return bean;
    }
}
