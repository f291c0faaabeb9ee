/*
 * Butter Knife binding for AppListsActivity. The constructor looks up each annotated view in the
 * source view, writes it into the activity's fields and wires the clean button to onViewClicked.
 * unbind reverses this and can run only once per binding.
 */
package com.cyrelor.word.modules.powerOptimize.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyrelor.word.R;

public class AppListsActivity_ViewBinding implements Unbinder {
    public AppListsActivity target;

    /**
     * Kept here because unbind clears the activity's tvClean field but still has to detach the
     * listener from that same view afterwards.
     */
    public View cleanButtonView;

    @UiThread
    public AppListsActivity_ViewBinding(final AppListsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has the
        // wrong type, so a layout change fails at bind time and not later as a null.
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tem_unit = Utils.findRequiredViewAsType(source, R.id.tem_unit, "field 'tem_unit'", TextView.class);
        target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
        target.tip_title = Utils.findRequiredViewAsType(source, R.id.tip_title, "field 'tip_title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // The description names both the field and the click method because this one view serves
        // both.
        view = Utils.findRequiredView(source, R.id.tvClean, "field 'tvClean' and method 'onViewClicked'");
        target.tvClean = Utils.castView(view, R.id.tvClean, "field 'tvClean'", TextView.class);
        cleanButtonView = view;
        // Clicks reach onViewClicked only through DebouncingOnClickListener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppListsActivity target = this.target;
        // A second call to unbind fails here, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleview = null;
        target.tv_count = null;
        target.tem_unit = null;
        target.tv_size = null;
        target.tip_title = null;
        target.toolbar = null;
        target.tvTip = null;
        target.tvClean = null;

        cleanButtonView.setOnClickListener(null);
        cleanButtonView = null;
    }
}
