/*
 * Shows a warm-start splash ad inside splash_container, then hands off either to a screen chosen
 * by the "key_from" extra or to two EventBus messages. initData reads the source key and may skip
 * the ad at once, when the device is locked or the splash flag is off. Otherwise it starts a
 * 10-second timeout and then either shows a cached ad for the resolved placement or loads a fresh
 * one. The ad callbacks, the timeout and a return from background all lead to requestInterstitial
 * followed by finish, and interstitialSent is checked before each of these so that pair runs once.
 * markCountdownCancelled clears every pending message on mHandler, so the timeout cannot close the
 * screen after the ad has shown or the activity is destroyed.
 */
package com.cyrelor.word.modules.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bx.ads.AdManager;
import com.bx.ads.Analytics;
import com.bx.ads.CachedAd;
import com.bx.ads.EventMessage;
import com.bx.ads.FeatureFlags;
import com.bx.ads.LockScreenUtils;
import com.bx.ads.Logger;
import com.bx.ads.SourceResolver;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.SplashActivity;
import com.cyrelor.word.modules.mirror.CalendarActivity;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;
import com.cyrelor.word.mvpbase.BaseActivity;

import mobi.android.SplashAd;
import mobi.android.base.ComponentHolder;
import mobi.android.base.SplashListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 开屏广告
 */
public class AdActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    public FrameLayout frameLayout;
    /**
     * Set by markCountdownCancelled; the timeout reads it only to choose which analytics label it
     * sends.
     */
    public boolean countdownCancelled = false; // 倒计时取消标志
    /**
     * Set by requestInterstitial and checked before the hand-off in the timeout, both dismiss
     * callbacks and onResume.
     */
    public boolean interstitialSent = false;   // 是否已请求插屏（防重复）
    /**
     * Set on the first dismiss, so any later dismiss reports the abnormal label.
     */
    public boolean isAdDismissed = false;
    /**
     * True only when "key_from" holds a non-empty string; otherwise sourceKey keeps its default
     * and is still written into the next screen's intent.
     */
    public boolean hasSourceKey = false;
    public String sourceKey = "value";
    /**
     * Bound to the main looper so the timeout runs on the UI thread, where finish and view changes
     * happen.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());//倒计时异常处理
    /**
     * Runs 10 seconds after startCountdown unless an ad show, an ad dismiss or onDestroy removed
     * it first.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {

            String msg = "倒计时结束正常跳转";
            if (countdownCancelled) {
                msg = "倒计时结束异常跳转";
            }
            Analytics.track(
                "ad_request",
                Pair.<String, Object>create("app_inside_ad_request", msg)
            );
            //倒计时处理
            if (!interstitialSent) {
                requestInterstitial();
                AdActivity.this.finish();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    public void initData() {
        // Must run first, because the lock check, the placement id and the hand-off target all
        // depend on hasSourceKey.
        readSourceKey();
        if (hasSourceKey) { //外部源启动
            // On a locked device, an external launch from any source other than the lock-screen
            // key skips the ad and opens the next screen with showAd true.
            if (LockScreenUtils.isLocked(this) && !"sprint_locker_activity".equals(sourceKey)) {
                startNextActivity(true);
                finish();
                return;
            }
        }

        // With the splash flag off, no countdown starts and the hand-off happens immediately.
        if (!FeatureFlags.isEnabled()) {//是否关闭开屏广告
            requestInterstitial();
            finish();
            return;
        }

        ComponentHolder.setNoDisplayActivity(this);

        Analytics.track(
            "page_show",
            Pair.<String, Object>create("start_page_show", "热启动")
        );
        // 开始计时
        startCountdown();
        // 开始请求开屏广告
        Analytics.track(
            "ad_request",
            Pair.<String, Object>create("app_inside_ad_request", "热启动开屏广告请求")
        );

        // The cache is keyed by SourceResolver's id, whereas a fresh load in requestSplashAd uses
        // getSplashPlacementId.
        String placementId = SourceResolver.resolve(this);
        CachedAd preloaded = AdManager.cache.get(placementId);

        if (preloaded == null) { //没有缓存，自己去请求
            requestSplashAd();
        } else {//有缓存，展示缓存
            showCachedSplashAd(preloaded);
        }
    }

    /**
     * Passing null removes every pending callback and message on mHandler, not just
     * timeoutRunnable.
     */
    public final void markCountdownCancelled() {
        countdownCancelled = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    public final void startCountdown() {
        // 10 * 1000 ms gives a 10-second window before the timeout forces the hand-off.
        mHandler.postDelayed(timeoutRunnable, 10 * 1000);
    }

    public final void readSourceKey() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("key_from")) {
                String key = intent.getExtras().getString("key_from");
                if (!TextUtils.isEmpty(key)) {
                    hasSourceKey = true;
                    this.sourceKey = key;
                }
            }
        }
    }

    /**
     * onAdLoadedAndShow only stops the timer, so the screen stays up until onAdDismiss. onError
     * only logs, which leaves the 10-second timeout to move on.
     */
    public final void requestSplashAd() {
        SplashAd.loadAdMutSyn(frameLayout, getSplashPlacementId(), new SplashListener() {
            @Override
            public void onAdLoadedAndShow() { //真正添加到布局成功回调
                Logger.log("应用开屏 热启动 -------》开始请求onAdLoadedAndShow");
                Analytics.track(
                    "ad_show",
                    Pair.<String, Object>create("app_inside_ad_show", "热启动开屏广告展示")
                );

                //倒计时处理
                markCountdownCancelled();
            }

            @Override
            public void onAdDismiss() {
                Logger.log("应用开屏 热启动 -------》onAdDismiss");

                String msg = "onAdDismiss结束正常跳转";
                if (isAdDismissed) {
                    msg = "onAdDismiss结束异常跳转";
                }
                Analytics.track(
                    "ad_request",
                    Pair.<String, Object>create("app_inside_ad_request", msg)
                );
                // Set after the analytics call, so the first dismiss still reports the normal
                // label.
                isAdDismissed = true;
                //倒计时处理
                markCountdownCancelled();
                if (!interstitialSent) {
                    // The ad view is removed before finishing, so it no longer stays attached to
                    // the closing screen.
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                    }
                    requestInterstitial();
                    AdActivity.this.finish();
                }
            }

            @Override
            public void onError(String s, String s1) {
                Logger.log("应用开屏 热启动 -------》开始请求错误 s = " + s + ",s1 = " + s1);
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    /**
     * Renders a preloaded ad through AdManager with the same callback handling as a fresh load: a
     * show stops the timer and a dismiss hands off once.
     */
    public final void showCachedSplashAd(CachedAd cachedAd) {
        AdManager.load(2, this, 0L, cachedAd, frameLayout, new SplashListener() {
            @Override
            public void onAdDismiss() {

                Logger.log("应用开屏 热启动 -------》onAdDismiss");

                String msg = "onAdDismiss结束正常跳转";
                if (isAdDismissed) {
                    msg = "onAdDismiss结束异常跳转";
                }
                Analytics.track(
                    "ad_request",
                    Pair.<String, Object>create("app_inside_ad_request", msg)
                );

                isAdDismissed = true;

                //倒计时处理
                markCountdownCancelled();
                if (!interstitialSent) {
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                    }
                    requestInterstitial();
                    AdActivity.this.finish();
                }
            }

            @Override
            public void onAdLoadedAndShow() {
                Logger.log("应用开屏 热启动 -------》开始请求onAdLoadedAndShow");
                Analytics.track(
                    "ad_show",
                    Pair.<String, Object>create("app_inside_ad_show", "热启动开屏广告展示")
                );

                //倒计时处理
                markCountdownCancelled();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onError(String s, String s1) {
                Logger.log("应用开屏 热启动 -------》开始请求错误 s = " + s + ",s1 = " + s1);

            }
        });
    }

    /**
     * Sets the guard first. Launches with a source key go on to startNextActivity(false). A normal
     * warm start posts event 80020 and then event 80028 on the default EventBus.
     */
    public final void requestInterstitial() {
        interstitialSent = true;
        if (hasSourceKey) {
            startNextActivity(false);
        } else {//正常启动
            Analytics.track(
                "ad_request",
                Pair.<String, Object>create("app_inside_ad_request", "热启动插屏广告发送广播")
            );
            EventMessage latestEvent = new EventMessage(80020);
            EventBus.getDefault().post(latestEvent);
            EventMessage event = new EventMessage(80028);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * External launches use the source splash id; all other launches use the default id.
     */
    public final String getSplashPlacementId() {
        // No Config instance is held here; the ids are static fields of Config.
        if (hasSourceKey) {
            return FeatureFlags.Config.sourceSplashId;
        }
        return FeatureFlags.Config.defaultSplashId;

    }

    @Override
    public void onDestroy() {
        // Cancels before super.onDestroy, so no pending timeout can run against a destroyed
        // activity.
        markCountdownCancelled();
        Logger.log("应用开屏 热启动 -------》onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so back cannot leave the splash. Every other key gets the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log("应用开屏 热启动 -------》onNewIntent");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("请求自定义插屏广告 --------------------------> onPause");
        // Cleared on pause; onResume reads this shared flag before setting it true again.
        SplashActivity.isSplashShowing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("请求自定义插屏广告 --------------------------> onResume");
        // Only a resume that sees both SplashActivity flags set and no hand-off yet skips the rest
        // of the ad.
        if (SplashActivity.isFromBackground && SplashActivity.isSplashShowing && !interstitialSent) {//从后台切回执行该方法
            if (frameLayout != null) {
                frameLayout.removeAllViews();
            }
            requestInterstitial();
            finish();
        }
        SplashActivity.isSplashShowing = true;
    }


    /**
     * The boost, virus and calendar keys start MainActivity first, so their target screen opens on
     * top of it. Any other key, including the default "value", goes to MainActivity with the
     * launch intent's NotificationBar extra copied over.
     */
    public final void startNextActivity(boolean showAd) {
        Intent intent = new Intent();
        intent.putExtra("key_from", sourceKey);
        intent.putExtra("showAd", showAd);

        if ("sprint_boost".equals(sourceKey)) {//加速启动
            openMainActivity();
            intent.setClass(this, NewBoostActivity.class);
        } else if ("sprint_virus".equals(sourceKey)) {//病毒查杀
            openMainActivity();
            intent.setClass(this, VirusKillActivity.class);
        } else if ("sprint_calendar".equals(sourceKey)) {//日历视觉
            openMainActivity();
            intent.setClass(this, CalendarActivity.class);
        } else {
            Intent startupIntent = getIntent();
            if (startupIntent != null) {
                intent.putExtra("NotificationBar", startupIntent.getStringExtra("NotificationBar"));
            }
            intent.setClass(this, MainActivity.class);
        }
        startActivity(intent);
    }

    public final void openMainActivity() {
        // Starts MainActivity whenever a source key is present, or otherwise only if
        // MainActivity.mainLaunched is false.
        if (!MainActivity.mainLaunched || hasSourceKey) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

}
