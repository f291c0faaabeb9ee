package com.bx.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The software manager's stored scans: installed apps and install packages. NewMainFragment's
 * appData and appCache are this one holder, so the apk list is one list under both names.
 */
public class AppData {
    public List<DrawableItem> appList = new ArrayList<>();
    public List<DrawableItem> apkList = new ArrayList<>();

    public List<DrawableItem> getAppList() {
        return appList;
    }

    public void setAppList(List<DrawableItem> list) {
        appList = list;
    }

    public List<DrawableItem> getApkList() {
        return apkList;
    }

    public List<DrawableItem> getApps() {
        return apkList;
    }

    public void setApps(List<DrawableItem> list) {
        apkList = list;
    }
}
