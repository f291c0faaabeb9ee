package com.bx.ads;

import java.util.List;

/**
 * The list of the last app scan. Every holder (AppCache, TaskCache, NewMainFragment.cleanData and
 * cleanDataHolder) shares one stored list, so what a scan screen stores is what the app list and
 * the clean animation read.
 */
public class AppListHolder {
    public static List<? extends CleanItem> items;

    public void setApps(List<? extends CleanItem> apps) {
        items = apps;
    }

    @SuppressWarnings("unchecked")
    public <T extends CleanItem> List<T> getCleanItems() {
        return (List<T>) items;
    }
}
