/*
 * Butter Knife binding for SoftManageActivity. The constructor finds the toolbar, tabs, pager,
 * animation view, group and tip text in the source view and assigns them to the activity's public
 * fields; unbind sets them back to null. A lookup fails with the quoted field description when an
 * id is missing or the view has another type.
 */
package com.cyrelor.word.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.Utils;
import com.cyrelor.word.R;

public class SoftManageActivity_ViewBinding implements Unbinder {
    public SoftManageActivity target;

    @UiThread
    public SoftManageActivity_ViewBinding(SoftManageActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.lottieAnimView = Utils.findRequiredViewAsType(source, R.id.lottie_anim_view, "field 'lottieAnimView'", LottieAnimationView.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoftManageActivity target = this.target;
        // A second unbind throws rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so this binder no longer
        // holds the activity.
        this.target = null;

        target.toolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        // Once this is null, the null checks on lottieAnimView in the activity's delayed runnable
        // and ScanTask skip their work.
        target.lottieAnimView = null;
        target.group = null;
        target.tv_tip = null;
    }
}
