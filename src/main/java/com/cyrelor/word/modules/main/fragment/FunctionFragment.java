/*
 * Tools tab: a lazily loaded fragment that lists tool entries as FlippableViews, shows a top
 * banner from MaterialTm and a native ad in adViewGroup1. onViewCreated runs initFunctionEntries,
 * which tags each entry with a FunctionType and the path "function", hides most entries outside
 * full mode and starts the banner load. onLazyLoad sets isDataLoaded, registers with EventBus,
 * logs page_show and loads the native ad; only after that do setUserVisibleHint and onResume act,
 * and EventBus messages hide or reload the ad. Text links route through onViewClicked, and
 * onDestroy unregisters from EventBus.
 */
package com.cyrelor.word.modules.main.fragment;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bx.ads.AdSdk;
import com.bx.ads.MaterialConfig;
import com.bx.ads.DensityUtils;
import com.bx.ads.FeatureFlags;
import com.bx.ads.FunctionType;
import com.bx.ads.BasePresenter;
import com.bx.ads.Logger;
import com.bx.ads.NetworkUtils;
import com.bx.ads.MessageEvent;
import com.bx.ads.ToastUtils;
import com.bx.ads.Analytics;
import com.bx.ads.ActivityUtils;
import com.bx.adsdk.util.MaterialTm;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.activity.ActiveGamePageActivity;
import com.cyrelor.word.modules.main.activity.PermissionManageActivity;
import com.cyrelor.word.modules.main.netspeedtest.NetSpeedTestActivity;
import com.cyrelor.word.modules.main.view.FlippableView;
import com.cyrelor.word.mvpbase.LazyLoadFragment;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import mobi.android.NativeAd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能
 */
public class FunctionFragment extends LazyLoadFragment {

    /**
     * Set true in onLazyLoad and never reset in this class; until then setUserVisibleHint and
     * onResume ignore visibility changes.
     */
    public boolean isDataLoaded = false;
    @BindView(R.id.function_rubbish)
    public FlippableView function_rubbish;
    // 微信清理
    @BindView(R.id.function_wechat)
    public FlippableView function_wechat;
    // 深度清理
    @BindView(R.id.function_deep)
    public FlippableView function_deep;
    // 手机加速
    @BindView(R.id.function_speed)
    public FlippableView function_speed;
    //CPU降温
    @BindView(R.id.function_cool)
    public FlippableView function_cool;
    // 病毒查杀
    @BindView(R.id.function_virus)
    public FlippableView function_virus;
    //省电大师
    @BindView(R.id.function_battery)
    public FlippableView function_battery;

    /**
     * Target of every native ad load in this fragment, both the first load and the reload.
     */
    @BindView(R.id.adContainer)
    public RelativeLayout adViewGroup1;

    @BindView(R.id.adContainer2)
    public RelativeLayout adViewGroup2;
    @BindView(R.id.img_permission)
    public ImageView img_permission;
    @BindView(R.id.tv_permission)
    public TextView tv_permission;


    @BindView(R.id.function_zoom)
    public FlippableView function_zoom;
    @BindView(R.id.function_splash)
    public FlippableView function_splash;

    @BindView(R.id.function_test)
    public FlippableView function_test;

    @BindView(R.id.function_calendar)
    public FlippableView function_calendar;

    @BindView(R.id.function_soft)
    public FlippableView function_soft;

    @BindView(R.id.function_qq)
    public FlippableView function_qq;

    @BindView(R.id.function_short_video)
    public FlippableView function_short_video;

    @BindView(R.id.function_video_compress)
    public FlippableView function_video_compress;

    @BindView(R.id.tv_net_speed)
    public TextView tv_net_speed;

    @BindView(R.id.tv_weather)
    public TextView tv_weather;

    @BindView(R.id.tv_history_today)
    public TextView tv_history_today;

    /**
     * Banner image from loadMaterialAd; made visible and clickable only after a successful load.
     */
    @BindView(R.id.activeTopIv)
    public ImageView activeTopIv;

    /**
     * Banner wrapper: hidden outside full mode, shown together with the image after a successful
     * load.
     */
    @BindView(R.id.activeTopRoot)
    public LinearLayout activeTopRoot;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_function;
    }

    /**
     * Runs from onViewCreated, after the views are bound, since it dereferences every entry field.
     * All fifteen entries get the same path and differ only in their FunctionType.
     */
    public final void initFunctionEntries() {
        function_rubbish.setType(FunctionType.JUNK);
        function_rubbish.setPath("function");

        function_wechat.setType(FunctionType.WECHAT_CLEAR);
        function_wechat.setPath("function");

        function_deep.setType(FunctionType.PHOTO_CLEANER);
        function_deep.setPath("function");

        function_speed.setType(FunctionType.PHONE_BOOST);
        function_speed.setPath("function");

        function_cool.setType(FunctionType.CPU);
        function_cool.setPath("function");

        function_virus.setType(FunctionType.VIRUS_CLEAN);
        function_virus.setPath("function");

        function_battery.setType(FunctionType.BATTERY);
        function_battery.setPath("function");

        function_zoom.setType(FunctionType.START_ZOOM);
        function_zoom.setPath("function");

        function_splash.setType(FunctionType.OPEN_FLASH);
        function_splash.setPath("function");

        function_test.setType(FunctionType.OPEN_TEST);
        function_test.setPath("function");

        function_calendar.setType(FunctionType.CALENDAR);
        function_calendar.setPath("function");

        function_soft.setType(FunctionType.SOFT_MANAGE);
        function_soft.setPath("function");

        function_qq.setType(FunctionType.QQ_CLEAR);
        function_qq.setPath("function");

        function_short_video.setType(FunctionType.SHORT_VIDEO);
        function_short_video.setPath("function");

        function_video_compress.setType(FunctionType.VIDEO_COMPRESS);
        function_video_compress.setPath("function");

        // Types are set on every entry first, so entries hidden here still carry theirs; the
        // banner load starts last.
        hideUnavailableFunctions();
        loadMaterialAd();

    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void onViewCreated(View view) {
        initFunctionEntries();
    }

    /**
     * In full mode, asks MaterialTm for one banner; failure is only logged, leaving activeTopRoot
     * as the layout set it. Outside full mode the banner area is removed with GONE and no request
     * is made.
     */
    public final void loadMaterialAd() {
        if (FeatureFlags.isFullMode()) {
            MaterialTm materialTm = new MaterialTm();
            materialTm.loadMaterialData(MaterialConfig.APP_KEY, MaterialConfig.PLACE_ID, new MaterialTm.Callback() {
                @Override
                public void onFailure(String code, String errMsg) {
                    Logger.log("showModuleAd 功能页顶部" + " onFailure code = " + code + ",errMsg = " + errMsg);
                }

                @Override
                public void onSuccess(final String imgUrl, final String placeMateId, final String materialId) {
                    Logger.log("showModuleAd 功能页顶部" + " onSuccess imgUrl = " + imgUrl + ",placeMateId = " + placeMateId + ",materialId = " + materialId);
                    // A load that ends after the page's view is gone has nothing to show.
                    if (getView() == null) {
                        return;
                    }
                    // Glide loads the returned image URL into activeTopIv; the IDs captured as
                    // finals feed both the exposure report and the later click report, so both
                    // refer to the same material.
                    Glide.with(getContext()).load(imgUrl).apply(new RequestOptions()).into(activeTopIv);
                    activeTopIv.setVisibility(View.VISIBLE);
                    activeTopRoot.setVisibility(View.VISIBLE);
                    AdSdk.exposure(MaterialConfig.APP_KEY, MaterialConfig.PLACE_ID, placeMateId, materialId);
                    activeTopIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Logger.log("showModuleAd 功能页顶部" + " click");

                            // Opens ActiveGamePageActivity for the same placement ID before
                            // reporting the click with the material's IDs.
                            ActiveGamePageActivity.start(getContext(), MaterialConfig.PLACE_ID, "农场");
                            AdSdk.click(MaterialConfig.APP_KEY, MaterialConfig.PLACE_ID, placeMateId, materialId);
                        }
                    });
                }
            });
        } else {
            activeTopRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLazyLoad() {
        // Set first so that later visibility changes count as page shows; registering here is what
        // lets onMessageEvent receive codes 80025 and 80028.
        isDataLoaded = true;
        EventBus.getDefault().register(this);
        Analytics.onEvent("page_show", Pair.create("page_show", "高级功能"));

        // The same isAdHidden check guards the reload in onMessageEvent, so while ads are hidden
        // this fragment requests none.
        if (!FeatureFlags.isAdHidden()) {
            loadNativeAd(FeatureFlags.AdConfig.functionAdUnitId, adViewGroup1);
        }
    }

    public final void hideUnavailableFunctions() {
        // Outside full mode 13 of the 15 entries collapse with GONE, leaving only function_zoom
        // and function_splash; tv_net_speed uses INVISIBLE, so it keeps its space, while
        // tv_history_today collapses.
        if (!FeatureFlags.isFullMode()) {
            tv_net_speed.setVisibility(View.INVISIBLE);
            function_rubbish.setVisibility(View.GONE);
            function_wechat.setVisibility(View.GONE);
            function_deep.setVisibility(View.GONE);
            function_speed.setVisibility(View.GONE);
            function_cool.setVisibility(View.GONE);
            function_virus.setVisibility(View.GONE);
            function_battery.setVisibility(View.GONE);
            function_test.setVisibility(View.GONE);
            function_calendar.setVisibility(View.GONE);
            function_soft.setVisibility(View.GONE);
            function_qq.setVisibility(View.GONE);
            function_short_video.setVisibility(View.GONE);
            function_video_compress.setVisibility(View.GONE);
            tv_history_today.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens only in onLazyLoad, so a fragment destroyed before it was ever
        // shown was never registered; the check skips unregistering in that case.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN delivery keeps the view changes below on the UI thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Code 80025 hides the first ad container. Code 80028 reloads the ad into that same
        // container unless ads are hidden, and loadNativeAd replaces whatever is shown there.
        if (messageEvent.getCode() == 80025) {
            adViewGroup1.setVisibility(View.GONE);
        } else if (messageEvent.getCode() == 80028 && !FeatureFlags.isAdHidden()) {
            loadNativeAd(FeatureFlags.AdConfig.functionAdUnitId, adViewGroup1);
            Logger.log("热启动刷新高级功能页广告");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page show on resume only after the lazy load and while isUserVisible, from the
        // base class, is true.
        if (isDataLoaded && isUserVisible) {
            onPageShown();
        }
    }

    @OnClick({R.id.tv_net_speed, R.id.tv_permission, R.id.tv_weather, R.id.tv_history_today})
    public void onViewClicked(View view) {
        // Reached through the binding's debounced listeners for the four text links; the view ID
        // picks the action.
        switch (view.getId()) {
            case R.id.tv_net_speed:
                startActivity(new Intent(getActivity(), NetSpeedTestActivity.class));
                Analytics.onEvent("page_click_btn", Pair.create("features_page_bnt_click", "network_speed"));
                break;
            case R.id.tv_permission:
                Analytics.onEvent("page_click_btn", Pair.create("features_page_bnt_click", "purview"));
                startActivity(new Intent(getActivity(), PermissionManageActivity.class));
                break;
            case R.id.tv_weather:
                // Weather and history-today share the same check: a toast appears only when there
                // is no connection.
                if (!NetworkUtils.isConnected(getActivity())) {
                    ToastUtils.show("网络异常");
                }
                break;
            case R.id.tv_history_today:
                if (!NetworkUtils.isConnected(getActivity())) {
                    ToastUtils.show("网络异常");
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before the lazy load, visibility changes are ignored; onLazyLoad logs the first
        // page_show itself, and each later switch to visible logs another.
        if (!isDataLoaded) {
            return;
        }
        if (isVisibleToUser) {
            Analytics.onEvent("page_show", Pair.create("page_show", "高级功能"));
            onPageShown();
        }
    }

    public final void onPageShown() {
    }

    /**
     * The ad width is the screen width in dp minus 48. Example: 1080 px at density 3 gives 360 dp,
     * so the width is 312.
     */
    public final void loadNativeAd(final String unitId, final RelativeLayout container) {
        int widthPx = DensityUtils.getScreenWidth(getActivity());
        int widthDp = DensityUtils.px2dp(getActivity(), widthPx);
        AdParam adParam = AdParam.create().setSize(widthDp - 48, -2.0F).build();
        // Results arrive through the listener; only onAdLoaded acts, while close, click and error
        // do nothing, so a failed load leaves the container unchanged.
        NativeAd.loadAd(unitId, adParam, new NativerAdListener() {
            @Override
            public void onAdLoaded(String adUnitId, NativerAdResponse nativerAdResponse) {
                // The load may finish after the hosting activity is destroyed; the response is
                // then dropped without being shown.
                if (ActivityUtils.isDestroyed(getActivity())) {
                    return;
                }
                // A null container leaves the response unused.
                if (container != null) {
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }
                    nativerAdResponse.show(container);
                }
            }

            @Override
            public void onAdClosed(String adUnitId) {
            }

            @Override
            public void onAdClicked(String adUnitId) {
            }

            @Override
            public void onError(String adUnitId, String message) {
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
