/*
 * Connects NewBoostActivity to its inflated views with ButterKnife. The constructor looks up each
 * bound view by id under source, stores it in the activity's fields and wires the two buttons to
 * onViewClicked. unbind reverses this by nulling those fields and removing the button listeners.
 * It may run once only; a second call throws, because target is already null.
 */
package com.cyrelor.word.modules.phoneBoost;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyrelor.word.R;

public class NewBoostActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    public NewBoostActivity target;

    /**
     * Kept so unbind can remove the click listeners from the two buttons.
     */
    public View viewOneSpeed;
    public View viewSpeedFinish;

    @UiThread
    public NewBoostActivity_ViewBinding(final NewBoostActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so a mismatched layout fails here at bind time.
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.groupDetail = Utils.findRequiredViewAsType(source, R.id.group_detail, "field 'groupDetail'", Group.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.lottieAnimView = Utils.findRequiredViewAsType(source, R.id.lottie_anim_view, "field 'lottieAnimView'", LottieAnimationView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'constraintLayout'", ConstraintLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", RelativeLayout.class);
        viewOneSpeed = Utils.findRequiredView(source, R.id.btn_one_speed, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so two quick taps normally reach onViewClicked once.
        viewOneSpeed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewSpeedFinish = Utils.findRequiredView(source, R.id.btn_speed_finish, "method 'onViewClicked'");
        viewSpeedFinish.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy so the activity's fields can still be cleared after this.target is set to
        // null.
        NewBoostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProgress = null;
        target.groupDetail = null;
        target.tvCount = null;
        target.toolbar = null;
        target.lottieAnimView = null;
        target.constraintLayout = null;
        target.adView = null;

        viewOneSpeed.setOnClickListener(null);
        viewOneSpeed = null;
        viewSpeedFinish.setOnClickListener(null);
        viewSpeedFinish = null;
    }
}
