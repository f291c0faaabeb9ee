/*
 * Binds a fragment's views from its inflated layout to the fragment's fields and sends clicks on
 * nine views to the fragment's single onViewClicked method. The constructor looks up each view by
 * resource id under the given root. Butterknife's Utils lookups throw if a required view is
 * missing or has the wrong type, and the quoted text in the exception names the field or method
 * involved. Each clickable view is also kept in this object so that unbind can remove its
 * listener. unbind reverses the whole binding and may run only once.
 */
package com.cyrelor.word.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyrelor.word.R;
import com.cyrelor.word.view.TopCleanView;

public class NewMainFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set from construction until unbind, and unbind treats a null
     * value as a second call.
     */
    public NewMainFragment target;
    /**
     * These fields keep each view that has a listener so unbind can detach it. The fragment's
     * fields cannot do this, because four of these views (kill mobile cool, net speed, qinli,
     * mobile cool image) have no field on the fragment.
     */
    public View viewConWithdraw;
    public View viewIvQinli;
    public View viewMainSpeedImg;
    public View viewMainMobileCoolImg;
    public View viewBtnKillMobileCool;
    public View viewBtnOpenFlash;
    public View viewTvSign;
    public View viewMineLl;
    public View viewMainNetspeedImg;

    /**
     * Must be called on the UI thread. The view argument is the layout root that every id is
     * resolved against, so all of these ids must exist in that layout.
     */
    @UiThread
    public NewMainFragment_ViewBinding(final NewMainFragment newMainFragment, View view) {
        this.target = newMainFragment;
        newMainFragment.topCleanView = Utils.findRequiredViewAsType(view, R.id.top_clean_view, "field 'topCleanView'", TopCleanView.class);
        newMainFragment.viewGroup4 = Utils.findRequiredViewAsType(view, R.id.main_ad_group3, "field 'viewGroup4'", RelativeLayout.class);
        newMainFragment.adView4 = Utils.findRequiredViewAsType(view, R.id.main_ad_content3, "field 'adView4'", RelativeLayout.class);
        newMainFragment.con_title = Utils.findRequiredViewAsType(view, R.id.new_main_top_title_layout, "field 'con_title'", ConstraintLayout.class);
        newMainFragment.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        newMainFragment.tv_money = Utils.findRequiredViewAsType(view, R.id.tv_coin, "field 'tv_money'", TextView.class);
        newMainFragment.tv_withdraw = Utils.findRequiredViewAsType(view, R.id.tv_dra, "field 'tv_withdraw'", TextView.class);
        // The view is looked up untyped and then cast separately, because the same object is both
        // stored as a typed field and given a listener. The description names both, so a missing
        // view reports the field and the method.
        View conWithdrawView = Utils.findRequiredView(view, R.id.btn_withdraw, "field 'con_withdraw' and method 'onViewClicked'");
        newMainFragment.con_withdraw = Utils.castView(conWithdrawView, R.id.btn_withdraw, "field 'con_withdraw'", ConstraintLayout.class);
        this.viewConWithdraw = conWithdrawView;
        // Butterknife's debouncing listener ignores further clicks until the main thread has
        // finished handling the current one. Because that state is shared between debounced views,
        // a rapid double tap reaches onViewClicked once.
        conWithdrawView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // Every listener calls the same method. The passed view is the only thing that
                // tells the fragment which control was tapped.
                newMainFragment.onViewClicked(view2);
            }
        });
        View btnOpenFlashView = Utils.findRequiredView(view, R.id.btn_open_flash, "field 'btnOPenFlash' and method 'onViewClicked'");
        newMainFragment.btnOPenFlash = Utils.castView(btnOpenFlashView, R.id.btn_open_flash, "field 'btnOPenFlash'", AppCompatImageView.class);
        this.viewBtnOpenFlash = btnOpenFlashView;
        btnOpenFlashView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View mainSpeedImgView = Utils.findRequiredView(view, R.id.main_speed_img, "field 'mainSpeedImg' and method 'onViewClicked'");
        newMainFragment.mainSpeedImg = Utils.castView(mainSpeedImgView, R.id.main_speed_img, "field 'mainSpeedImg'", ImageView.class);
        this.viewMainSpeedImg = mainSpeedImgView;
        mainSpeedImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        // The switch is bound without a listener, so its state changes are not routed through this
        // class.
        newMainFragment.switch_float_zoom = Utils.findRequiredViewAsType(view, R.id.switch_float_zoom, "field 'switch_float_zoom'", Switch.class);
        View tvSignView = Utils.findRequiredView(view, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
        newMainFragment.tvSign = Utils.castView(tvSignView, R.id.tv_sign, "field 'tvSign'", TextView.class);
        this.viewTvSign = tvSignView;
        tvSignView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        newMainFragment.rl_screen_zoom = Utils.findRequiredViewAsType(view, R.id.rl_screen_zoom, "field 'rl_screen_zoom'", RelativeLayout.class);
        newMainFragment.tv_click_screen_zoom = Utils.findRequiredViewAsType(view, R.id.tv_click_screen_zoom, "field 'tv_click_screen_zoom'", TextView.class);
        newMainFragment.rlScreenOpenRoot = Utils.findRequiredViewAsType(view, R.id.rl_screen_open, "field 'rlScreenOpenRoot'", RelativeLayout.class);
        newMainFragment.tvScreenOpenDesc = Utils.findRequiredViewAsType(view, R.id.tv_screen_desc, "field 'tvScreenOpenDesc'", TextView.class);
        newMainFragment.mainCenterActiveRoot = Utils.findRequiredViewAsType(view, R.id.rl_zs_root, "field 'mainCenterActiveRoot'", RelativeLayout.class);
        newMainFragment.ivMainCenterActive = Utils.findRequiredViewAsType(view, R.id.iv_zs_active, "field 'ivMainCenterActive'", ImageView.class);
        newMainFragment.ivMainTopActive = Utils.findRequiredViewAsType(view, R.id.iv_he_root, "field 'ivMainTopActive'", ImageView.class);
        View mineLlView = Utils.findRequiredView(view, R.id.main_mine_ll, "field 'mineLl' and method 'onViewClicked'");
        newMainFragment.mineLl = Utils.castView(mineLlView, R.id.main_mine_ll, "field 'mineLl'", LinearLayout.class);
        this.viewMineLl = mineLlView;
        mineLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        // These views are bound only for clicks and have no fragment field. That is why the
        // description names just the method and no cast is done.
        View killMobileCoolView = Utils.findRequiredView(view, R.id.btn_kill_mobile_cool, "method 'onViewClicked'");
        this.viewBtnKillMobileCool = killMobileCoolView;
        killMobileCoolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View mainNetspeedImgView = Utils.findRequiredView(view, R.id.main_netspeed_img, "method 'onViewClicked'");
        this.viewMainNetspeedImg = mainNetspeedImgView;
        mainNetspeedImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View ivQinliView = Utils.findRequiredView(view, R.id.iv_qinli, "method 'onViewClicked'");
        this.viewIvQinli = ivQinliView;
        ivQinliView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
        View mainMobileCoolImgView = Utils.findRequiredView(view, R.id.main_mobile_cool_img, "method 'onViewClicked'");
        this.viewMainMobileCoolImg = mainMobileCoolImgView;
        mainMobileCoolImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                newMainFragment.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMainFragment newMainFragment = this.target;
        // A second unbind on the same binding fails here instead of running silently.
        if (newMainFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the fragment's view fields lets the view hierarchy be collected after the
        // fragment's view is gone. Fragment code that reads these fields afterwards gets null.
        newMainFragment.topCleanView = null;
        newMainFragment.viewGroup4 = null;
        newMainFragment.adView4 = null;
        newMainFragment.con_title = null;
        newMainFragment.nestedScrollView = null;
        newMainFragment.tv_money = null;
        newMainFragment.tv_withdraw = null;
        newMainFragment.con_withdraw = null;
        newMainFragment.btnOPenFlash = null;
        newMainFragment.mainSpeedImg = null;
        newMainFragment.switch_float_zoom = null;
        newMainFragment.tvSign = null;
        newMainFragment.rl_screen_zoom = null;
        newMainFragment.tv_click_screen_zoom = null;
        newMainFragment.rlScreenOpenRoot = null;
        newMainFragment.tvScreenOpenDesc = null;
        newMainFragment.mainCenterActiveRoot = null;
        newMainFragment.ivMainCenterActive = null;
        newMainFragment.ivMainTopActive = null;
        newMainFragment.mineLl = null;
        // Each anonymous listener captures the fragment. If a listener were left on a view that
        // outlives the binding, that view would keep the fragment reachable and could still call
        // onViewClicked after its fields were cleared.
        this.viewConWithdraw.setOnClickListener(null);
        this.viewConWithdraw = null;
        this.viewBtnOpenFlash.setOnClickListener(null);
        this.viewBtnOpenFlash = null;
        this.viewMainSpeedImg.setOnClickListener(null);
        this.viewMainSpeedImg = null;
        this.viewTvSign.setOnClickListener(null);
        this.viewTvSign = null;
        this.viewMineLl.setOnClickListener(null);
        this.viewMineLl = null;
        this.viewBtnKillMobileCool.setOnClickListener(null);
        this.viewBtnKillMobileCool = null;
        this.viewMainNetspeedImg.setOnClickListener(null);
        this.viewMainNetspeedImg = null;
        this.viewIvQinli.setOnClickListener(null);
        this.viewIvQinli = null;
        this.viewMainMobileCoolImg.setOnClickListener(null);
        this.viewMainMobileCoolImg = null;
    }
}
