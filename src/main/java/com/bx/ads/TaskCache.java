package com.bx.ads;

import java.util.List;

/** The shared scan list (AppListHolder) as the CPU cooling stores it. */
public class TaskCache extends AppListHolder {
    public void update(List<? extends CleanItem> apps) {
        setApps(apps);
    }
}
