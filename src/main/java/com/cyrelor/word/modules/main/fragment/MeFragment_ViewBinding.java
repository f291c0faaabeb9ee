/*
 * Connects a MeFragment to its inflated layout. The constructor looks up every required view in
 * the source view, casts it into the matching fragment field, and gives each of the twelve
 * clickable ids a debouncing listener that forwards the clicked view to MeFragment.onViewClicked.
 * Each clickable view is also kept in a field here, so unbind can detach its listener after the
 * fragment fields are nulled. unbind may run only once per instance; a second call throws
 * IllegalStateException.
 */
package com.cyrelor.word.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.powerOptimize.views.RoundImageView;
import com.cyrelor.word.view.transformersLayout.TransformersLayout;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    public MeFragment target;

    /**
     * These fields hold each view that received a click listener, whether or not MeFragment has a
     * field for it, so unbind can remove the listener.
     */
    public View viewImgHead;
    public View viewName;
    public View viewTodayGold;
    public View viewConWallet;
    public View viewLogin;
    public View viewPermission;
    public View viewFeedback;
    public View viewSettings;
    public View viewTemperature;
    public View viewAboutUs;
    public View viewBtnWallet;
    public View viewPersonalInfo;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // One local is reused for every clickable lookup; it is stored in the matching view field
        // before being reassigned.
        View view;
        target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
        target.tv_version_code = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tv_version_code'", TextView.class);
        target.tv_clear_count = Utils.findRequiredViewAsType(source, R.id.tv_clear_count, "field 'tv_clear_count'", TextView.class);
        // The lookup and the cast are separate steps because the untyped view is also needed for
        // the listener. The description names both the field and the method, since both depend on
        // this id.
        view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'onViewClicked'");
        target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", RoundImageView.class);
        viewImgHead = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open
        // the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through as is, so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        viewName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views get a field but no click listener, so none of them is stored in this object.
        target.transformersLayout = Utils.findRequiredViewAsType(source, R.id.transformersLayout, "field 'transformersLayout'", TransformersLayout.class);
        target.ll_hotactivity = Utils.findRequiredViewAsType(source, R.id.ll_hotactivity, "field 'll_hotactivity'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_today_gold, "field 'tvTodayGold' and method 'onViewClicked'");
        target.tvTodayGold = Utils.castView(view, R.id.tv_today_gold, "field 'tvTodayGold'", TextView.class);
        viewTodayGold = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.con_wallet, "field 'con_wallet' and method 'onViewClicked'");
        target.con_wallet = Utils.castView(view, R.id.con_wallet, "field 'con_wallet'", LinearLayout.class);
        viewConWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_permission_tip = Utils.findRequiredViewAsType(source, R.id.tv_permission_tip, "field 'tv_permission_tip'", TextView.class);
        // Kept as a plain View, because MeFragment only changes its visibility.
        target.view_red_point = Utils.findRequiredView(source, R.id.view_red_point, "field 'view_red_point'");
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Containers the native ad is shown in; MeFragment's onAdLoaded null-checks adViewGroup
        // because unbind clears it.
        target.adViewGroup = Utils.findRequiredViewAsType(source, R.id.ad_view_group, "field 'adViewGroup'", RelativeLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", RelativeLayout.class);
        // MeFragment has no field for this id or for the ones that follow; the view is kept here
        // only so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.item_permission, "method 'onViewClicked'");
        viewPermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_feedback, "method 'onViewClicked'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_settings, "method 'onViewClicked'");
        viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_temperature, "method 'onViewClicked'");
        viewTemperature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_about_us, "method 'onViewClicked'");
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wallet, "method 'onViewClicked'");
        viewBtnWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_personal_info, "method 'onViewClicked'");
        viewPersonalInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied and cleared before anything else, so a second unbind finds it null
        // and throws instead of clearing views twice.
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, MeFragment's null checks on tv_clear_count, tv_version_code and
        // adViewGroup are what keep late calls from failing.
        target.tv_days = null;
        target.tv_version_code = null;
        target.tv_clear_count = null;
        target.img_head = null;
        target.tvName = null;
        target.transformersLayout = null;
        target.ll_hotactivity = null;
        target.nestedScrollView = null;
        target.tvMoney = null;
        target.tvTodayGold = null;
        target.con_wallet = null;
        target.tv_permission_tip = null;
        target.view_red_point = null;
        target.tv_login = null;
        target.adViewGroup = null;
        target.adView = null;

        // Each listener is an anonymous class that holds the fragment, so it is detached before
        // the view reference is dropped.
        viewImgHead.setOnClickListener(null);
        viewImgHead = null;
        viewName.setOnClickListener(null);
        viewName = null;
        viewTodayGold.setOnClickListener(null);
        viewTodayGold = null;
        viewConWallet.setOnClickListener(null);
        viewConWallet = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewPermission.setOnClickListener(null);
        viewPermission = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
        viewTemperature.setOnClickListener(null);
        viewTemperature = null;
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
        viewBtnWallet.setOnClickListener(null);
        viewBtnWallet = null;
        // This is the last stored view; after it, this binding holds no references to views or to
        // the fragment.
        viewPersonalInfo.setOnClickListener(null);
        viewPersonalInfo = null;
    }
}
