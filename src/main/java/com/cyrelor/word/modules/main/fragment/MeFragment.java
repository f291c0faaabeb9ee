/*
 * Drives the personal page: once the layout is bound, initData sets wallet visibility, the avatar
 * radius, a native ad, the stored cleaned size and app version, the user's name, days and balance,
 * and the permission warning, then subscribes to the default EventBus. The balance is kept current
 * by a UserManager listener registered under the key pair "user_money_change"/"mine_fragment",
 * which onDestroyView removes with the same keys. The permission tip is recomputed on every
 * resume, and a bus event of type 80028 reloads the ad. Clicks open other screens or log
 * analytics, but only after the privacy setting has been accepted.
 */
package com.cyrelor.word.modules.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.ads.ActivityUtils;
import com.bx.ads.AppContext;
import com.bx.ads.AppSettings;
import com.bx.ads.Analytics;
import com.bx.ads.DensityUtils;
import com.bx.ads.FeatureFlags;
import com.bx.ads.Logger;
import com.bx.ads.MePresenter;
import com.bx.ads.MeView;
import com.bx.ads.MessageEvent;
import com.bx.ads.MoneyFormatter;
import com.bx.ads.PermissionChecker;
import com.bx.ads.Preferences;
import com.bx.ads.SizeFormatter;
import com.bx.ads.UserChangeListener;
import com.bx.ads.UserInfo;
import com.bx.ads.UserManager;
import com.bx.ads.VersionUtils;
import com.mobiui.coin.wallet.WalletActivity;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.activity.AboutUsAct;
import com.cyrelor.word.modules.main.activity.FeedBackActivity;
import com.cyrelor.word.modules.main.activity.PermissionManageActivity;
import com.cyrelor.word.modules.main.activity.PersonalInfoAct;
import com.cyrelor.word.modules.main.activity.SettingsAct;
import com.cyrelor.word.modules.powerOptimize.views.RoundImageView;
import com.cyrelor.word.mvpbase.BaseFragment;
import com.cyrelor.word.view.transformersLayout.TransformersLayout;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import mobi.android.NativeAd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment<MePresenter> implements MeView {
    @BindView(R.id.tv_days)
    public TextView tv_days;
    @BindView(R.id.tv_version_code)
    public TextView tv_version_code;
    @BindView(R.id.tv_clear_count)
    public TextView tv_clear_count;
    @BindView(R.id.img_head)
    public RoundImageView img_head;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.transformersLayout)
    public TransformersLayout transformersLayout;
    @BindView(R.id.ll_hotactivity)
    public LinearLayout ll_hotactivity;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;
    @BindView(R.id.tv_today_gold)
    public TextView tvTodayGold;
    @BindView(R.id.con_wallet)
    public LinearLayout con_wallet;
    @BindView(R.id.tv_permission_tip)
    public TextView tv_permission_tip;
    /**
     * Shown and hidden together with tv_permission_tip by refreshPermissionTip.
     */
    @BindView(R.id.view_red_point)
    public View view_red_point;
    @BindView(R.id.tv_login)
    public TextView tv_login;

    /**
     * Outer ad container that onAdLoaded switches from GONE to VISIBLE; the ad itself is drawn
     * into adView inside it.
     */
    @BindView(R.id.ad_view_group)
    public RelativeLayout adViewGroup;
    @BindView(R.id.ad_view)
    public RelativeLayout adView;

    /**
     * This only ever hides the wallet: with the flag on, con_wallet keeps the visibility the
     * layout gave it.
     */
    public final void updateWalletVisibility() {
        if (!FeatureFlags.isWalletEnabled()) {
            hideWallet();
        }
    }

    public final void refreshPermissionTip() {
        // For example, a count of 3 shows the tip as "3" followed by the fixed suffix, with the
        // red point visible; a count of 0 hides both views.
        int missingCount = PermissionChecker.getInstance().countMissing(getActivity());
        if (missingCount > 0) {
            tv_permission_tip.setVisibility(View.VISIBLE);
            tv_permission_tip.setText(missingCount + "项权限待修复");
            view_red_point.setVisibility(View.VISIBLE);
        } else {
            tv_permission_tip.setVisibility(View.GONE);
            view_red_point.setVisibility(View.GONE);
        }
    }

    /**
     * The width is the screen width passed through dp2px, minus 30, and the height is passed as
     * -2.0F. Only onAdLoaded acts: clicks, closes and errors change nothing on screen.
     */
    public final void loadNativeAd(String id) {
        NativeAd.loadAd(id, AdParam.create()
                        .setSize(DensityUtils.dp2px(DensityUtils.screenWidth()) - 30, -2.0F)
                        .build(),
                new NativerAdListener() {

                    @Override
                    public void onAdLoaded(String placementId, NativerAdResponse nativerAdResponse) {
                        // The load finishes asynchronously, so by then the activity may be
                        // destroyed or the views unbound, which leaves adViewGroup null.
                        if (!ActivityUtils.isDestroyed(MeFragment.this.getActivity()) && null != adViewGroup) {
                            if (adViewGroup.getVisibility() == View.GONE) {
                                adViewGroup.setVisibility(View.VISIBLE);
                            }
                            // Clears any earlier ad so that a reload, for example after event
                            // 80028, replaces the old content instead of stacking under it.
                            if (adView.getChildCount() > 0) {
                                adView.removeAllViews();
                            }
                            nativerAdResponse.show(adView);
                        }
                    }

                    @Override
                    public void onAdClicked(String placementId) {
                    }


                    @Override
                    public void onAdClosed(String placementId) {

                    }

                    @Override
                    public void onError(String placementId, String code) {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData() {
        // refreshUserInfo registers the balance listener here, and onDestroyView removes it.
        updateWalletVisibility();
        img_head.setRadius(DensityUtils.dp2px(20.0F));
        loadNativeAd(FeatureFlags.AdConfig.NATIVE_MID);
        Analytics.logEvent("page_show",  Pair.create("personal",""));
        showCleanSizeAndVersion();
        refreshUserInfo();
        refreshPermissionTip();
        // EventBus throws if the same subscriber is registered twice, so registration happens only
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void showCleanSizeAndVersion() {
        // Reads the preference key "clean_size" with a default of 0. When nothing has been stored,
        // or the value is 0 or negative, tv_clear_count keeps its layout text.
        long cleanSize = Preferences.getInstance().getLong("clean_size", 0L);
        if (cleanSize > 0) {
            String[] size = SizeFormatter.splitSize(cleanSize);
            if (tv_clear_count != null) {
                // splitSize returns a two-part result; both parts are joined with no separator.
                tv_clear_count.setText("清理" + size[0] + size[1] + "垃圾");
            }
        }
        // The version line is written on every call, whatever the cleaned size is.
        if (tv_version_code != null) {
            tv_version_code.setText("V" + VersionUtils.getVersionName(AppContext.get()));
        }
    }

    @Override
    public MePresenter createPresenter() {
        return new MePresenter();
    }

    public final void hideWallet() {
        con_wallet.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy rather than onDestroyView keeps the subscription alive across
        // view recreation. An event arriving with no view still calls loadNativeAd, and
        // onAdLoaded's null check on adViewGroup covers that case.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in refreshUserInfo by the same key pair, because its onChange
        // writes to tvMoney and tvTodayGold, which belong to this view.
        UserManager.INSTANCE.removeListener("user_money_change", "mine_fragment");
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so loadNativeAd and the log call run there. Only event type
     * 80028 has an effect; every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            case 80028:
                loadNativeAd(FeatureFlags.AdConfig.NATIVE_MID);
                Logger.log("热启动刷新我的页面广告");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permissions can be granted or revoked outside this screen, for example from
        // PermissionManageActivity, so the tip is recounted each time the fragment becomes visible
        // again.
        refreshPermissionTip();
    }

    @OnClick({R.id.item_permission, R.id.item_feedback, R.id.item_settings, R.id.item_temperature, R.id.tv_name, R.id.img_head,
            R.id.item_about_us, R.id.tv_today_gold, R.id.btn_wallet, R.id.con_wallet, R.id.tv_login, R.id.cl_personal_info})
    public void onViewClicked(View view) {
        // Until privacy is accepted, every click listed above does nothing, including logging.
        if (!AppSettings.isPrivacyAccepted()) return;
        switch (view.getId()) {
            case R.id.item_permission:
                startActivity(new Intent(getActivity(), PermissionManageActivity.class));
                Analytics.logEvent("page_click_btn",  Pair.create("personal_page_bnt_click", "purview"));
                break;
            case R.id.item_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.item_settings:
                // When updates are not allowed, this click neither logs nor opens SettingsAct.
                if (AppSettings.isUpdateAllowed()) {
                    Analytics.logEvent("gengxin_clicked");
                    SettingsAct.start(getActivity());
                }
                break;
            case R.id.item_about_us:
                startActivity(new Intent(getActivity(), AboutUsAct.class));
                break;
            // Both the button and its container open WalletActivity, passing the wallet ad id
            // under the extra "adId".
            case R.id.btn_wallet:
            case R.id.con_wallet:
                startActivity(new Intent(getActivity(), WalletActivity.class)
                        .putExtra("adId", FeatureFlags.AdConfig.WALLET_AD_ID));
                Analytics.logEvent("page_click_btn",Pair.create("wallet",""));
                break;
            // Logs the same event as the wallet views but opens no screen.
            case R.id.tv_today_gold:
                Analytics.logEvent("page_click_btn", Pair.create("wallet",""));
                break;
            case R.id.cl_personal_info:
                startActivity(new Intent(getActivity(), PersonalInfoAct.class));
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void refreshUserInfo() {
        UserInfo userInfo = UserManager.INSTANCE.getUserInfo();
        // tv_login is hidden every time this runs, before the user data is written.
        tv_login.setVisibility(View.GONE);
        // The first and last names are joined with no separator, so "Ann" and "Lee" show as
        // "AnnLee".
        tvName.setText(userInfo.getFirstName() + userInfo.getLastName());
        Logger.log("setBalance");
        tv_days.setText("累计" + String.valueOf(userInfo.getDays()) + "天");
        UserManager.INSTANCE.addListener(new UserChangeListener("user_money_change", "mine_fragment") {
            @Override
            public void onChange() {
                // Re-reads the user info from UserManager instead of using the captured userInfo,
                // so each change shows the current balance.
                updateMoney(UserManager.INSTANCE.getUserInfo());
            }
        });
        // Fills the balance once now, because the listener only fires on later changes.
        updateMoney(userInfo);
    }

    public final void updateMoney(UserInfo info) {
        // One formatted string goes to both tvMoney and tvTodayGold, so the two always show the
        // same text.
        String money = MoneyFormatter.format(info.getBalance());
        tvMoney.setText(money);
        tvTodayGold.setText(money);
    }
}
