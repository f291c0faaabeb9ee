package com.bx.ads;

import com.cyrelor.word.modules.softmanage.ApkManageFrament;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a finished package scan in ApkManageFrament's list (run on the main thread); a null
 * list shows as empty. Does nothing once the fragment's view is gone.
 */
public class UiUpdateTask implements Runnable {

    private final ApkManageFrament fragment;
    private final List<DrawableItem> list;

    public UiUpdateTask(ApkManageFrament fragment, List<DrawableItem> list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        if (fragment.adapter != null && fragment.getView() != null) {
            fragment.adapter.setNewData(list != null ? list : new ArrayList<DrawableItem>());
        }
    }
}
