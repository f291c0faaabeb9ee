/*
 * Butter Knife binding for BatteryActivity. The constructor finds seven views and stores them on
 * the activity, and it routes clicks on the detail and clean buttons to the same onViewClicked,
 * which tells them apart by view id. unbind clears those fields and detaches both listeners, and
 * it can run only once per binding.
 */
package com.cyrelor.word.modules.powerOptimize.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.powerOptimize.views.BatterySaverTextProgress;

public class BatteryActivity_ViewBinding implements Unbinder {
    public BatteryActivity target;

    /**
     * Neither button has a field on the activity, so the binding keeps these views itself in order
     * to detach their listeners in unbind.
     */
    public View detailButtonView;

    public View cleanButtonView;

    @UiThread
    public BatteryActivity_ViewBinding(final BatteryActivity target, View source) {
        this.target = target;

        View view;
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
        target.bsProgress = Utils.findRequiredViewAsType(source, R.id.bs_progress, "field 'bsProgress'", BatterySaverTextProgress.class);
        target.groupDetail = Utils.findRequiredViewAsType(source, R.id.group_details, "field 'groupDetail'", Group.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.header_toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.lottieAnimView = Utils.findRequiredViewAsType(source, R.id.lottieAnimView, "field 'lottieAnimView'", LottieAnimationView.class);
        // The description names only the method because this button is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onViewClicked'");
        detailButtonView = view;
        // The clicked view is passed through so that onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clean, "method 'onViewClicked'");
        cleanButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BatteryActivity target = this.target;
        // Calling unbind a second time throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are nulled, the null checks in the activity's progress listener and in
        // onDestroy keep it from touching the cleared views.
        target.tvProgress = null;
        target.bsProgress = null;
        target.groupDetail = null;
        target.tvCount = null;
        target.toolbar = null;
        target.tv_tip = null;
        target.lottieAnimView = null;

        detailButtonView.setOnClickListener(null);
        detailButtonView = null;
        cleanButtonView.setOnClickListener(null);
        cleanButtonView = null;
    }
}
