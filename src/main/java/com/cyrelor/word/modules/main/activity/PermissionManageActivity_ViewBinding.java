/*
 * Binds the activity's toolbar, count and tip labels, and seven clickable rows to its fields, and
 * routes every row click to onViewClicked. The constructor looks up each view by id. A missing
 * view or one of the wrong type fails with the quoted field description. Each clickable view is
 * kept in a field of its own. unbind reverses all of this: it nulls the activity's view fields,
 * removes each listener and drops the stored views, and it may run only once.
 */
package com.cyrelor.word.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyrelor.word.R;

public class PermissionManageActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value marks the binding as already
     * cleared.
     */
    public PermissionManageActivity target;

    /**
     * These views are kept only so unbind can detach each listener.
     */
    public View windowClickView;
    public View notificationClickView;
    public View userClickView;
    public View selfClickView;
    public View batteryClickView;
    public View msgNotifyClickView;
    public View cleanView;

    @UiThread
    public PermissionManageActivity_ViewBinding(PermissionManageActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);

        target.tv_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tv_tip1'", TextView.class);

        target.tv_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tv_tip2'", TextView.class);

        // Looked up first as a plain View so the listener can be set on it, then cast for the
        // field. The cast fails with the given description if the type is wrong.
        view = Utils.findRequiredView(source, R.id.window_click, "field 'window_click' and method 'onViewClicked'");
        target.window_click = Utils.castView(view, R.id.window_click, "field 'window_click'", TextView.class);
        windowClickView = view;
        // Clicks arrive through DebouncingOnClickListener.doClick, not onClick. The anonymous
        // listener captures target, so the view keeps the activity reachable until unbind clears
        // the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_clickedView) {
                target.onViewClicked(p_clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.notification_click, "field 'notification_click' and method 'onViewClicked'");
        target.notification_click = Utils.castView(view, R.id.notification_click, "field 'notification_click'", TextView.class);
        notificationClickView = view;
        // Same forwarding listener as above. All seven rows share onViewClicked, which tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_clickedView) {
                target.onViewClicked(p_clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.user_click, "field 'user_click' and method 'onViewClicked'");
        target.user_click = Utils.castView(view, R.id.user_click, "field 'user_click'", TextView.class);
        userClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_clickedView) {
                target.onViewClicked(p_clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.self_click, "field 'self_click' and method 'onViewClicked'");
        target.self_click = Utils.castView(view, R.id.self_click, "field 'self_click'", TextView.class);
        selfClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_clickedView) {
                target.onViewClicked(p_clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.battery_click, "field 'battery_click' and method 'onViewClicked'");
        target.battery_click = Utils.castView(view, R.id.battery_click, "field 'battery_click'", TextView.class);
        batteryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_clickedView) {
                target.onViewClicked(p_clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.msgNotify_click, "field 'msgNotify_click' and method 'onViewClicked'");
        target.msgNotify_click = Utils.castView(view, R.id.msgNotify_click, "field 'msgNotify_click'", TextView.class);
        msgNotifyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_clickedView) {
                target.onViewClicked(p_clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_clean, "field 'tv_clean' and method 'onViewClicked'");
        target.tv_clean = Utils.castView(view, R.id.tv_clean, "field 'tv_clean'", TextView.class);
        cleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_clickedView) {
                target.onViewClicked(p_clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvCount = null;
        target.tv_tip1 = null;
        target.tv_tip2 = null;
        target.window_click = null;
        target.notification_click = null;
        target.user_click = null;
        target.self_click = null;
        target.battery_click = null;
        target.msgNotify_click = null;
        target.tv_clean = null;

        // Removing each listener breaks the link from the view back to the activity.
        windowClickView.setOnClickListener(null);
        windowClickView = null;
        notificationClickView.setOnClickListener(null);
        notificationClickView = null;
        userClickView.setOnClickListener(null);
        userClickView = null;
        selfClickView.setOnClickListener(null);
        selfClickView = null;
        batteryClickView.setOnClickListener(null);
        batteryClickView = null;
        msgNotifyClickView.setOnClickListener(null);
        msgNotifyClickView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;
    }
}
