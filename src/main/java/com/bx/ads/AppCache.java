package com.bx.ads;

import java.util.List;

/** The shared scan list (AppListHolder) as the battery saver stores it. */
public class AppCache extends AppListHolder {
    public void setItems(List<? extends CleanItem> apps) {
        setApps(apps);
    }
}
