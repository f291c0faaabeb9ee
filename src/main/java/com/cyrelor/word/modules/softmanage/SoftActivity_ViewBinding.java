/*
 * Butter Knife binding for SoftActivity. The constructor finds each bound view in the source view
 * and stores it into the activity's public fields; unbind clears them again. A lookup fails with
 * the quoted field description when the id is missing or the view has another type. unbind may run
 * only once.
 */
package com.cyrelor.word.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.cyrelor.word.R;
import com.cyrelor.word.view.TransitionModuleItem;

public class SoftActivity_ViewBinding implements Unbinder {
    public SoftActivity target;

    @UiThread
    public SoftActivity_ViewBinding(SoftActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.module_noUser = Utils.findRequiredViewAsType(source, R.id.module_noUser, "field 'module_noUser'", TransitionModuleItem.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", RelativeLayout.class);
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.ad_view_content, "field 'viewGroup'", RelativeLayout.class);
        target.moduleApk = Utils.findRequiredViewAsType(source, R.id.module_apk, "field 'moduleApk'", TransitionModuleItem.class);
        target.moduleCache = Utils.findRequiredViewAsType(source, R.id.module_cache, "field 'moduleCache'", TransitionModuleItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoftActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so this binder no longer
        // holds the activity.
        this.target = null;

        target.mToolbar = null;
        target.module_noUser = null;
        target.adView = null;
        target.viewGroup = null;
        target.moduleApk = null;
        target.moduleCache = null;
    }
}
