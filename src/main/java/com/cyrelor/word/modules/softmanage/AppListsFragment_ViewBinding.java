/*
 * Butter Knife binding that sets the fragment's recyclerView from the inflated view and clears it
 * again on unbind.
 */
package com.cyrelor.word.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.cyrelor.word.R;

public class AppListsFragment_ViewBinding implements Unbinder {
    public AppListsFragment target;

    @UiThread
    public AppListsFragment_ViewBinding(AppListsFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the layout has no view with this id or that view is not
        // a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppListsFragment target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
    }
}
