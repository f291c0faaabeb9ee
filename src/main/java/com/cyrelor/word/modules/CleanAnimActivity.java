/*
 * Plays a cleaning animation for one of three clean types (0, 1 or 7), read from the "type" extra.
 * initViews picks the Lottie asset, the finish-view texts and the resultTip/summaryText strings
 * for that type. onResume starts playback after 500 ms. For types 0 and 7 it also starts a Timer
 * whose ticks make uiHandler step img_app through the icons of cleanItems. When the animated
 * fraction reaches 1, recordCleanStats saves preferences and posts an EventBus StatEvent, then
 * openResultPage starts NewResultActivity and finishes. Back presses open a keep dialog, and only
 * its cancel button leaves, through backToMain.
 */
package com.cyrelor.word.modules;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.ads.ActivityUtils;
import com.bx.ads.AdManager;
import com.bx.ads.Analytics;
import com.bx.ads.CleanItem;
import com.bx.ads.DensityUtils;
import com.bx.ads.FeatureFlags;
import com.bx.ads.KeepDialog;
import com.bx.ads.NotificationHelper;
import com.bx.ads.Preferences;
import com.bx.ads.RandomUtils;
import com.bx.ads.StatEvent;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.phoneBoost.FunctionFinishView;
import com.cyrelor.word.modules.powerOptimize.views.RoundImageView;
import com.cyrelor.word.modules.result.NewResultActivity;
import com.cyrelor.word.mvpbase.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CleanAnimActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.lottie_anim_view)
    public LottieAnimationView lottieAnimView;
    @BindView(R.id.img_app)
    public RoundImageView img_app;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.finish_view)
    public FunctionFinishView finish_view;
    @BindView(R.id.anim_tip)
    public Group anim_tip;
    /**
     * Taken from NewMainFragment.cleanData for types 0 and 7 only; for type 1 it stays null and
     * uiHandler ignores every tick.
     */
    public List<CleanItem> cleanItems;
    /**
     * Never reset, so after a pause and resume the icons continue from where they stopped instead
     * of starting over.
     */
    public int animIndex = 0;
    public int cleanType;
    /**
     * A cancelled Timer cannot be scheduled again, so onResume creates a new one each time and
     * onPause cancels it.
     */
    public Timer animTimer;
    /**
     * Becomes true only when the animation reaches its end; until then the toolbar home item shows
     * a toast instead of acting.
     */
    public boolean cleanFinished = false;
    public int temperatureDrop;
    public int speedPercent;
    /**
     * Passed to the result page as "result_tip"; stays null for any type other than 0, 1 or 7.
     */
    public String resultTip;
    /**
     * Stored in Preferences for types 0 and 7; type 1 never sets it.
     */
    public String summaryText;
    // Shows the icons of the cleaned apps one after another
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example with 3 items: the first three ticks show icons 0, 1 and 2, and later ticks
            // return at the next check because animIndex is 3.
            if (msg.what != 1 || cleanItems == null || cleanItems.size() <= 0) {
                return;
            }
            if (animIndex >= cleanItems.size()) {
                return;
            }
            img_app.setImageDrawable(cleanItems.get(animIndex).getIcon());
            animIndex++;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_anim;
    }

    @Override
    public void initViews() {
        setLightStatusBar(this, false);
        // A missing extra falls back to 7.
        cleanType = getIntent().getIntExtra("type", 7);
        toolbar.setTitle(getToolbarTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img_app.setRadius(DensityUtils.dp2px(30));
        // A type other than 0, 1 or 7 sets no animation or texts and gets an empty toolbar title.
        if (cleanType == 0) {
            tv_tip.setText("正在降温...");
            lottieAnimView.setAnimation("anim/batteryclean/data.json");
            cleanItems = NewMainFragment.cleanData.getCleanItems();
            finish_view.setShowImg(R.drawable.boost_icon_save_result);
            // Defaults to 1 when the caller sends no count.
            int appNum = getIntent().getIntExtra("app_num", 1);
            finish_view.setShowtext(getString(R.string.result_save_desc2, appNum));
            String tip = getIntent().getStringExtra("tip");
            finish_view.setShowtextDes(getString(R.string.now_your_phone_decrease_electricity_desc, tip));
            summaryText = getString(R.string.result_save_desc2, appNum) + "，延长" + tip + "使用时长";
            resultTip = "已延长使用时间：" + tip;
        } else if (cleanType == 1) {
            lottieAnimView.setImageAssetsFolder("anim/cooling/images");
            lottieAnimView.setAnimation("anim/cooling/data.json");
            finish_view.setShowImg(R.drawable.boost_icon_radii_result);
            // Kept in a field because recordCleanStats later sends the same number as the event
            // value.
            temperatureDrop = RandomUtils.randomTemperatureDrop();
            finish_view.setShowtext(getString(R.string.cpu_temperature_decrease_more, temperatureDrop));
            finish_view.setShowtextDes("60秒后效果达到最佳");
            resultTip = "-" + temperatureDrop + "℃";
        } else if (cleanType == 7) {
            lottieAnimView.setAnimation("anim/batteryclean/data.json");
            cleanItems = NewMainFragment.cleanData.getCleanItems();
            finish_view.setShowImg(R.drawable.boost_icon_booster_result);
            // For type 7 with no items, the finish view keeps its default main text.
            if (cleanItems != null) {
                finish_view.setShowtext(getString(R.string.clean_memory_num, cleanItems.size()));
            }
            speedPercent = RandomUtils.randomSpeedPercent();
            finish_view.setShowtextDes("速度提升" + speedPercent + "%");
            summaryText = "已加速" + speedPercent + "%";
            resultTip = speedPercent + "%";
        }
        lottieAnimView.useHardwareAcceleration(true);
        lottieAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The exact comparison with 1f catches only the final frame, so stats and the
                // result page run once per full playback.
                if (animation.getAnimatedFraction() == 1f) {
                    cleanFinished = true;
                    // cleanFinished is set before this check, so it is true even when the activity
                    // is already gone.
                    if (ActivityUtils.isActivityDead(CleanAnimActivity.this)) {
                        return;
                    }
                    recordCleanStats();
                    openResultPage();
                }
            }
        });
        // Runs while the animation is still playing, not after it.
        showAdIfNeeded();
    }

    public final void openResultPage() {
        // The notification is shown before the liveness check, so it appears even if no result
        // page opens.
        NotificationHelper.SingletonHolder.getInstance().show(CleanAnimActivity.this);
        if (ActivityUtils.isActivityDead(CleanAnimActivity.this)) {
            return;
        }
        Intent intent = new Intent(CleanAnimActivity.this, NewResultActivity.class);
        intent.putExtra("type", cleanType);
        intent.putExtra("title", getToolbarTitle());
        intent.putExtra("result_tip", resultTip);
        startActivity(intent);
        // Finishing removes this screen, so Back on the result page does not return to the
        // animation.
        finish();
    }

    public final void showAdIfNeeded() {
        if (ActivityUtils.isActivityDead(CleanAnimActivity.this)) {
            return;
        }
        if (!FeatureFlags.isAdBlocked()) {
            AdManager.showInterstitial(FeatureFlags.AdSlots.interstitialSlot);
        }
    }

    /**
     * Each type writes its own timestamp key; only types 0 and 7 also store summaryText.
     */
    public final void recordCleanStats() {
        long currentTime = System.currentTimeMillis();
        if (cleanType == 0) {
            Preferences.putString("battery_result_tip", summaryText);
            Preferences.putLong("battery_time", currentTime);
            postStatEvent(80006, summaryText);
        } else if (cleanType == 1) {
            Preferences.putLong("cpu_time", currentTime);
            postStatEvent(80007, temperatureDrop + "");
        } else if (cleanType == 7) {
            Preferences.putString("speed_result_tip", summaryText);
            Preferences.putLong("phone_boost_time", currentTime);
            postStatEvent(80002, summaryText);
        }
    }

    public final void backToMain() {
        // MainActivity is started only when its launched flag is false; in both cases this
        // activity then finishes.
        if (!MainActivity.launched) {
            startActivity(new Intent(CleanAnimActivity.this, MainActivity.class));
        }
        finish();
    }

    public final String getToolbarTitle() {
        String title = "";
        if (cleanType == 0) {
            title = "超强省电";
        } else if (cleanType == 1) {
            title = "手机降温";
        } else if (cleanType == 7) {
            title = "手机加速";
        }
        return title;
    }

    @Override
    public void onBackPressed() {
        if (cleanType == 0) {
            showKeepDialog(R.drawable.super_battery, "省电即将完成，预计延长使用时长" +
                    "<font color=#E42D15>" + getIntent().getStringExtra("tip") + "</font>，是否继续本次省电？");
            Analytics.onEvent("electric_over_result_keep_window_show");
        } else if (cleanType == 1) {
            showKeepDialog(R.drawable.cooling_down, "手机降温即将完成，是否继续本次降温？");
            Analytics.onEvent("temperature_over_result_keep_window_show");
        } else if (cleanType == 7) {
            showKeepDialog(R.drawable.booster, "手机加速即将完成，是否继续释放手机内存？");
            Analytics.onEvent("speed_over_result_keep_window_show");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("key_from"))) {
            if (getIntent().getBooleanExtra("showAd", false)) {
                AdManager.preloadAd(FeatureFlags.AdSlots.preloadSlot);
            }
            Analytics.onEventWithParams("external_click",
                    Pair.create("scenes_window_scenes_app", "外部场景手机加速进入app"));
        }
    }

    @Override
    public void onDestroy() {
        // The animation is cancelled before the field is cleared; the delayed start in onResume
        // checks for null for this reason.
        if (lottieAnimView != null) {
            if (lottieAnimView.isAnimating()) {
                lottieAnimView.cancelAnimation();
            }
            lottieAnimView = null;
        }
        if (animTimer != null) {
            animTimer.cancel();
            // Removes any icon messages that are still queued.
            uiHandler.removeMessages(1);
            uiHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!cleanFinished) {
                showToast("正在清理，请稍等");
                // Returning false marks the item as not handled while cleaning is in progress.
                return false;
            }
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The timer is cancelled here as well, so no icon ticks arrive while paused.
        if (lottieAnimView.isAnimating()) {
            lottieAnimView.pauseAnimation();
        }
        if (animTimer != null) {
            animTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 1 has no cleanItems, so it gets no icon timer.
        if (cleanType == 0 || cleanType == 7) {
            tv_tip.setText("正在加速手机.");
            animTimer = new Timer();
            animTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    uiHandler.sendEmptyMessage(1);
                }
            }, 0, 100);
        }
        // The 500 ms delay defers playback.
        lottieAnimView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lottieAnimView != null) {
                    lottieAnimView.playAnimation();
                }
            }
        }, 500);
    }

    /**
     * Continue only logs an event and leaves the animation running; cancel logs, then leaves
     * through backToMain.
     */
    public final void showKeepDialog(@DrawableRes int resId, String content) {
        KeepDialog.show(CleanAnimActivity.this, resId, content, new KeepDialog.ContinueListener() {
            @Override
            public void onContinue() {
                if (cleanType == 0) {
                    Analytics.onEvent("electric_over_result_keep_window_continue_click");
                } else if (cleanType == 1) {
                    Analytics.onEvent("temperature_over_result_keep_window_continue_click");
                } else if (cleanType == 7) {
                    Analytics.onEvent("speed_over_result_keep_window_continue_click");
                }
            }
        }, new KeepDialog.CancelListener() {
            @Override
            public void onCancel() {
                if (cleanType == 0) {
                    Analytics.onEvent("electric_over_result_keep_window_cancel_click");
                } else if (cleanType == 1) {
                    Analytics.onEvent("temperature_over_result_keep_window_cancel_click");
                } else if (cleanType == 7) {
                    Analytics.onEvent("speed_over_result_keep_window_cancel_click");
                }
                backToMain();
            }
        });
    }

    /**
     * Posts a StatEvent with the same code for 80006, 80007 or 80002; any other code posts
     * nothing.
     */
    public final void postStatEvent(int event, String value) {
        if (event == 80006) {
            EventBus.getDefault().post(new StatEvent(80006, value));
        } else if (event == 80007) {
            EventBus.getDefault().post(new StatEvent(80007, value));
        } else if (event == 80002) {
            EventBus.getDefault().post(new StatEvent(80002, value));
        }
    }
}
