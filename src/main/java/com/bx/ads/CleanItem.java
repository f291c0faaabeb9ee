package com.bx.ads;

import android.graphics.drawable.Drawable;

/**
 * One app found by the scans: package, label, icon, whether it is checked for cleaning, and the
 * on/off switch state of the app lists ("on"/"off"). AppItem, RunningAppInfo and TaskInfo are
 * this record under the names their screens use.
 */
public class CleanItem {
    public String packageName;
    public String appName;
    public Drawable icon;
    public String iconName;
    public boolean checked;
    public String switchState;

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconName() {
        return iconName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSwitchState() {
        return switchState;
    }

    public void setSwitchState(String switchState) {
        this.switchState = switchState;
    }
}
