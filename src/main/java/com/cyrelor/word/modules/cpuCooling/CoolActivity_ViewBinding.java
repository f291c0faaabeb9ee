/*
 * Binds CoolActivity's views by id and wires its click handlers. The constructor looks up each
 * required view, casts it into the target's field, and routes btn_ok and btn_appList clicks
 * through DebouncingOnClickListener to onViewClicked. It keeps the two clickable views so unbind
 * can detach their listeners. unbind sets every bound field to null, and calling it a second time
 * throws.
 */
package com.cyrelor.word.modules.cpuCooling;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyrelor.word.R;

public class CoolActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind, where null marks the bindings as already
     * cleared.
     */
    public CoolActivity target;

    /**
     * Kept only so that unbind can remove the click listener.
     */
    public View viewBtnOk;
    public View viewBtnAppList;

    @UiThread
    public CoolActivity_ViewBinding(final CoolActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted string names the field in that error.
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target.animationView2 = Utils.findRequiredViewAsType(source, R.id.animation_view2, "field 'animationView2'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_btn, "field 'toolbar'", Toolbar.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onViewClicked'");
        target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", TextView.class);
        viewBtnOk = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start
        // two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tv_cpu_temp = Utils.findRequiredViewAsType(source, R.id.tv_cpu_temp, "field 'tv_cpu_temp'", TextView.class);
        target.groupDetail = Utils.findRequiredViewAsType(source, R.id.group_detail, "field 'groupDetail'", Group.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adview, "field 'adView'", RelativeLayout.class);
        // btn_appList gets a click handler only; no field on the target holds it.
        view = Utils.findRequiredView(source, R.id.btn_appList, "method 'onViewClicked'");
        viewBtnAppList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoolActivity target = this.target;
        // A second unbind call throws IllegalStateException instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.animationView = null;
            target.animationView2 = null;
            target.toolbar = null;
            target.tv_tip = null;
            target.btn_ok = null;
            target.tv_cpu_temp = null;
            target.groupDetail = null;
            target.adView = null;
            // Clearing the listeners stops the views from keeping a reference to the target
            // activity.
            viewBtnOk.setOnClickListener(null);
            viewBtnOk = null;
            viewBtnAppList.setOnClickListener(null);
            viewBtnAppList = null;
        }
    }
}
