/*
 * Home screen fragment. onCreateView inflates the layout, binds views with ButterKnife, wires the
 * magnifier entries, registers a balance listener with UserManager and, unless ads are hidden,
 * loads a native ad into adView4. Each onResume calls refresh, which redraws the balance, junk
 * size, sign-in label and torch button from shared state. onViewClicked maps view ids to screens
 * through open. onDestroyView removes the listener under the same two keys used to add it and then
 * unbinds the views, so those keys must stay in step.
 */
package com.cyrelor.word.modules.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bx.ads.FeatureFlags;
import com.bx.ads.GoldHelper;
import com.bx.ads.MoneyFormatter;
import com.bx.ads.TaskManager;
import com.bx.ads.TaskReward;
import com.bx.ads.TaskRewardCallback;
import com.bx.ads.ToastUtils;
import com.bx.ads.UserChangeListener;
import com.bx.ads.UserManager;
import com.cyrelor.word.R;
import com.cyrelor.word.bean.GoldParameterHelper;
import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.main.activity.MeActivity;
import com.cyrelor.word.modules.main.netspeedtest.NetSpeedTestActivity;
import com.cyrelor.word.modules.main.view.FlippableView;
import com.cyrelor.word.modules.mirror.MagnifyActivity;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;
import com.cyrelor.word.view.TopCleanView;
import com.mobiui.coin.wallet.WalletActivity;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import mobi.android.NativeAd;

/** Home tab: junk size and clean, coin balance and daily sign-in, torch and the tool shortcuts. */
public class NewMainFragment extends Fragment {
    // Statics that other screens read
    public static long junkSize;
    /**
     * refresh shows the larger of junkSize and this value, so either one can supply the figure.
     */
    public static long cachedJunkSize;
    /**
     * refresh sets this to 1 while today's sign-in is still open and to 0 once it is done.
     */
    public static int rewardCount;
    public static long wechatCleanedSize;
    public static long qqCleanedSize;
    public static com.cyrelor.word.bean.ChatCleanBean wechatCleanBean = new com.cyrelor.word.bean.ChatCleanBean();
    public static com.cyrelor.word.bean.ChatCleanBean qqCleanBean = new com.cyrelor.word.bean.ChatCleanBean();
    public static com.bx.ads.AppListHolder cleanData = new com.bx.ads.AppListHolder();
    /**
     * Both names point to the same AppListHolder when the class loads; reassigning one later does
     * not update the other. appCache below works the same way with appData.
     */
    public static com.bx.ads.AppListHolder cleanDataHolder = cleanData;
    public static com.bx.ads.AppData appData = new com.bx.ads.AppData();
    public static com.bx.ads.AppData appCache = appData;
    // end of statics
    public static final String SIGN_TASK = "10001";

    public TopCleanView topCleanView;
    public RelativeLayout viewGroup4, adView4, rl_screen_zoom, rlScreenOpenRoot, mainCenterActiveRoot;
    public ConstraintLayout con_title, con_withdraw;
    public NestedScrollView nestedScrollView;
    public TextView tv_money, tv_withdraw, tvSign, tv_click_screen_zoom, tvScreenOpenDesc;
    public AppCompatImageView btnOPenFlash;
    public ImageView mainSpeedImg, ivMainCenterActive, ivMainTopActive;
    public Switch switch_float_zoom;
    public LinearLayout mineLl;
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_main, container, false);
        // ButterKnife fills the view fields used just below, so binding must come before any
        // listener is wired.
        unbinder = ButterKnife.bind(this, view);
        // The magnifier rows open the magnifier from home; there is no floating window, so the
        // switch opens it too and does not stay on.
        View.OnClickListener openMagnifier = v -> open(MagnifyActivity.class);
        rlScreenOpenRoot.setOnClickListener(openMagnifier);
        rl_screen_zoom.setOnClickListener(openMagnifier);
        // setChecked(false) calls this listener again with checked false, and the test on checked
        // keeps that second call from opening another screen.
        switch_float_zoom.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                button.setChecked(false);
                open(MagnifyActivity.class);
            }
        });
        // Registered under the key pair that onDestroyView removes. tv_money is checked because
        // ButterKnife's unbind sets the bound fields to null.
        UserManager.INSTANCE.addListener(new UserChangeListener("user_money_change", "main_fragment") {
            @Override
            public void onChange() {
                if (tv_money != null) {
                    tv_money.setText(MoneyFormatter.format(UserManager.INSTANCE.getUserInfo().getBalance()));
                }
            }
        });
        if (!FeatureFlags.isAdHidden()) {
            NativeAd.loadAd(FeatureFlags.AdConfig.NATIVE_MID, AdParam.create().setSize(-1, -2).build(), new NativerAdListener() {
                @Override
                public void onAdLoaded(String id, NativerAdResponse response) {
                    // The ad can arrive after onDestroyView has unbound adView4, which is why it
                    // is checked. Old content is cleared before response.show fills the container.
                    if (adView4 != null) {
                        adView4.removeAllViews();
                        response.show(adView4);
                    }
                }

                @Override
                public void onAdClosed(String id) {
                }

                @Override
                public void onAdClicked(String id) {
                }

                @Override
                public void onError(String id, String message) {
                }
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made on other screens, such as a sign-in or
        // a new junk figure.
        refresh();
    }

    public void refresh() {
        // refresh uses bound views without null checks, so it may only run between onCreateView
        // and onDestroyView.
        tv_money.setText(MoneyFormatter.format(UserManager.INSTANCE.getUserInfo().getBalance()));
        // Math.max picks the larger figure; for example, junkSize 0 with cachedJunkSize 5,000,000
        // shows 5,000,000.
        topCleanView.setJunkSize(Math.max(junkSize, cachedJunkSize));
        // Sign-in state comes from the SIGN_TASK task's state in TaskManager, so the label and
        // rewardCount follow it on each refresh.
        boolean signed = TaskManager.isFinished(TaskManager.getTask(SIGN_TASK).getState());
        rewardCount = signed ? 0 : 1;
        tvSign.setText(signed ? "今日已签到" : "签到领金币");
        // FlippableView.torchOn is the shared torch flag, so a torch switched from a function tile
        // also shows here.
        btnOPenFlash.setSelected(FlippableView.torchOn);
    }

    @Override
    public void onDestroyView() {
        UserManager.INSTANCE.removeListener("user_money_change", "main_fragment");
        unbinder.unbind();
        super.onDestroyView();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_withdraw:
                startActivity(new Intent(getContext(), WalletActivity.class).putExtra("adId", FeatureFlags.AdConfig.WALLET_AD_ID));
                break;
            case R.id.btn_open_flash:
                // toggleTorch returns the state after the attempt, which is the old state when
                // switching failed, so the button matches the torch.
                btnOPenFlash.setSelected(FlippableView.toggleTorch(getContext()));
                break;
            case R.id.main_speed_img:
                open(NewBoostActivity.class);
                break;
            case R.id.tv_sign:
                signIn();
                break;
            case R.id.main_mine_ll:
                open(MeActivity.class);
                break;
            case R.id.btn_kill_mobile_cool:
            case R.id.main_mobile_cool_img:
                open(CoolActivity.class);
                break;
            case R.id.main_netspeed_img:
                open(NetSpeedTestActivity.class);
                break;
            case R.id.iv_qinli:
                open(ScanDetialJunkActivity.class);
                break;
        }
    }

    public void open(Class<?> target) {
        // Every screen opened from home receives "from" = "home" as its source extra.
        startActivity(new Intent(getContext(), target).putExtra("from", "home"));
    }

    /** Daily sign-in: TaskManager grants its coins once a day; the reward dialog shows them. */
    public void signIn() {
        // On success refresh runs first, so the label already shows signed-in when the reward
        // dialog opens. Every failure shows the same already-signed toast, whatever the code is.
        TaskManager.INSTANCE.requestReward(SIGN_TASK, new TaskRewardCallback() {
            @Override
            public void onSuccess(TaskReward reward) {
                refresh();
                // The gold comes from the reward, and the Runnable passed is empty, so nothing
                // further happens here after the dialog.
                GoldHelper.showReward(getActivity(), new GoldParameterHelper(reward.getGold(), false, 1), new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.show("今日已签到");
            }
        });
    }
}
