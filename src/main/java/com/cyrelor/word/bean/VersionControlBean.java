package com.cyrelor.word.bean;

import android.content.Context;

import com.bx.ads.Preferences;

/**
 * Feature switches kept locally (no config server): uninstall 0 shows the uninstall tab of the
 * software manager, any other value hides it. Kept in the app's preferences under "uninstall".
 */
public class VersionControlBean {
    public int uninstall;

    public int getUninstall() {
        return uninstall;
    }

    public static VersionControlBean load(Context context) {
        VersionControlBean bean = new VersionControlBean();
        bean.uninstall = Preferences.prefs(context).getInt("uninstall", 0);
        return bean;
    }
}
