/*
 * Binds the six views of CleanAnimActivity to its public fields. The constructor looks up each
 * view by id in source and casts it to the field's type. unbind nulls those fields and drops the
 * target, so each binder can be unbound only once.
 */
package com.cyrelor.word.modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.Utils;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.phoneBoost.FunctionFinishView;
import com.cyrelor.word.modules.powerOptimize.views.RoundImageView;

public class CleanAnimActivity_ViewBinding implements Unbinder {
    public CleanAnimActivity target;

    @UiThread
    public CleanAnimActivity_ViewBinding(CleanAnimActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, so a broken
        // layout fails here.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.lottieAnimView = Utils.findRequiredViewAsType(source, R.id.lottie_anim_view, "field 'lottieAnimView'", LottieAnimationView.class);
        target.img_app = Utils.findRequiredViewAsType(source, R.id.img_app, "field 'img_app'", RoundImageView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.finish_view = Utils.findRequiredViewAsType(source, R.id.finish_view, "field 'finish_view'", FunctionFinishView.class);
        target.anim_tip = Utils.findRequiredViewAsType(source, R.id.anim_tip, "field 'anim_tip'", Group.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanAnimActivity target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.lottieAnimView = null;
        target.img_app = null;
        target.tv_tip = null;
        target.finish_view = null;
        target.anim_tip = null;
    }
}
