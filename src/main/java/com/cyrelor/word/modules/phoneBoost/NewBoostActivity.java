/*
 * Runs the running-memory scan screen and sends the user on to the next step. initViews reads the
 * launch intent, sets the toolbar, moves the Lottie view below the status bar and starts
 * ScanAppsTask. That task lists running apps off the main thread, then on the main thread writes
 * the used-memory percentage to tvCount and progressText and stores the list in the static
 * appListHolder. onResume queues the Lottie animation, whose end reveals groupDetail; whether that
 * group is visible decides which retain dialog onBackPressed shows, and the two buttons either
 * open the app list or boost the scanned apps and move to the cleaning animation screen.
 */
package com.cyrelor.word.modules.phoneBoost;

import android.animation.Animator;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.ads.DensityUtils;
import com.bx.ads.FeatureFlags;
import com.bx.ads.AdHelper;
import com.bx.ads.BoostHelper;
import com.bx.ads.AppListHolder;
import com.bx.ads.RunningAppInfo;
import com.bx.ads.ProcessManager;
import com.bx.ads.Analytics;
import com.bx.ads.RetainDialogHelper;
import com.bx.ads.MemoryUtils;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.powerOptimize.activities.AppListsActivity;
import com.cyrelor.word.mvpbase.BaseActivity;

import java.text.DecimalFormat;
import java.util.List;

public class NewBoostActivity extends BaseActivity {

    /**
     * The bound fields are filled by NewBoostActivity_ViewBinding from the layout and set back to
     * null by its unbind.
     */
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.group_detail)
    public Group groupDetail;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.lottie_anim_view)
    public LottieAnimationView lottieAnimView;
    @BindView(R.id.constraint_layout)
    public ConstraintLayout constraintLayout;

    /**
     * Quoted in red in the back-press dialog; it holds "50%" until onPostExecute replaces it with
     * the measured value.
     */
    public String progressText = "50%";
    /**
     * Written by ScanAppsTask on its background thread and read by processAppList; null until the
     * scan returns.
     */
    public List<RunningAppInfo> appInfoList;
    /**
     * Static, so the scan result lives on after this activity instance and is shared by every
     * instance.
     */
    public static AppListHolder appListHolder = new AppListHolder();
    @BindView(R.id.ad_view)
    public RelativeLayout adView;
    /**
     * True when the launch intent carried a non-empty key_from extra; it makes returnToMain start
     * MainActivity.
     */
    public boolean fromExternal = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_boost;
    }

    @Override
    public void initViews() {
        BaseActivity.setLightStatusBar(this, false);
        // An external launch is recognised only by a non-empty key_from extra, and the showAd
        // boolean is checked only in that case.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("key_from"))) {
            if (getIntent().getBooleanExtra("showAd", false)) {
                AdHelper.showAd(FeatureFlags.Holder.adConfig);
            }
            Analytics.logEvent("external_click", Pair.create("scenes_window_scenes_app", "\u5916\u90e8\u573a\u666f\u624b\u673a\u52a0\u901f\u8fdb\u5165app"));
            fromExternal=true;
        }
        toolbar.setTitle("手机加速");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // This must run after the views are bound, because it clones constraintLayout's current
        // constraints.
        adjustLottieTopMargin();
        // Results arrive later in onPostExecute, so anything that reads appInfoList or
        // progressText before then sees their initial values.
        new ScanAppsTask().execute();

        Analytics.logEvent("page_show", Pair.create("speed", "手机加速扫描结果页"));
    }


    /**
     * Boosts only when the scan returned at least one app; a null or empty list does nothing. The
     * third argument to BoostHelper.boost is passed as null.
     */
    public final void processAppList() {
        if (appInfoList != null && appInfoList.size() > 0) {
            BoostHelper.boost(this, appInfoList, null);
        }
    }

    public class ScanAppsTask extends AsyncTask<Void, Void, List<RunningAppInfo>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<RunningAppInfo> doInBackground(Void... voids) {
            // On API 26 (O) and newer, queryRunningApps is called with this activity and 0; older
            // versions use getRunningApps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appInfoList = ProcessManager.getInstance().queryRunningApps(NewBoostActivity.this, 0);
            } else {
                appInfoList = ProcessManager.getInstance().getRunningApps();
            }
            // The same list is also kept in appInfoList so processAppList can reach it after the
            // task ends.
            return appInfoList;
        }

        @Override
        public void onPostExecute(List<RunningAppInfo> result) {
            super.onPostExecute(result);
            // The pattern ### drops fraction digits and rounds half-even; e.g. total 4,000,000,000
            // and avail 1,500,000,000 give 2.5e9 / 4e9 × 100 = 62.5, shown as "62%".
            DecimalFormat decimalFormat = new DecimalFormat("###");
            long avail = MemoryUtils.getAvailableMemory(NewBoostActivity.this);
            // total is a double, so the subtraction and division below run in floating point even
            // though avail is a long.
            double total = MemoryUtils.getTotalMemory();
            // Share of memory in use, as a percentage
            tvCount.setText(decimalFormat.format((total - avail) / total * 100d) + "%");
            progressText = decimalFormat.format((total - avail) / total * 100d) + "%";

            // Publishes the list through the static holder.
            appListHolder.setApps(result);
        }
    }

    /**
     * Called from each onResume, so each resume schedules another playback and attaches one more
     * listener; each listener shows the detail group and sets the progress label.
     */
    public final void startLottieAnimation() {
        if (lottieAnimView == null) {
            return;
        }
        lottieAnimView.useHardwareAcceleration();
        // Playback starts after one second; the null check covers onDestroy clearing the field
        // during that delay.
        lottieAnimView.postDelayed(() -> {
            if (lottieAnimView == null) {
                return;
            }
            lottieAnimView.playAnimation();
        }, 1000);
        lottieAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Showing groupDetail is what switches onBackPressed to the result-page dialog.
                groupDetail.setVisibility(View.VISIBLE);
                tvProgress.setText("运行内存已占用");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * When the status bar height is known, the animation's top edge is pinned to the parent's top
     * with that height as margin; e.g. a 63px status bar gives a 63px margin. A height of 0 or
     * less leaves the layout's constraints untouched.
     */
    public final void adjustLottieTopMargin() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            ConstraintSet set = new ConstraintSet();
            set.clone(constraintLayout);
            set.connect(R.id.lottie_anim_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, statusBarHeight);
            set.applyTo(constraintLayout);
        }
    }


    /**
     * MainActivity is started when it is not alive or when this screen was opened from outside;
     * otherwise this activity only finishes.
     */
    public final void returnToMain() {
        if (!MainActivity.isAlive || fromExternal) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called: the screen closes only through returnToMain when
        // the dialog's cancel callback runs, while the continue callback only logs.
        Analytics.logEvent("page_click_btn", Pair.create("features_return_result_page_bnt_click", "speed_scan_return"));
        // The group is visible only after the Lottie animation has ended, so this branch is the
        // result-page dialog that quotes progressText.
        if (groupDetail.getVisibility() == View.VISIBLE) {
            RetainDialogHelper.show(this, R.drawable.ic_toufu, "手机加速尚未完成，运行内存已占用<font color=#E42D15>" + progressText + "</font>，是否继续释放运行内存？", new RetainDialogHelper.OnContinueListener() {
                @Override
                public void onContinue() {
                    Analytics.logSimpleEvent("speed_scan_result_keep_window_continue_click");
                }
            }, new RetainDialogHelper.OnCancelListener() {
                @Override
                public void onCancel() {
                    Analytics.logSimpleEvent("speed_scan_result_keep_window_cancel_click");
                    returnToMain();
                }
            });
            Analytics.logSimpleEvent("speed_scan_result_keep_window_show");
        } else {
            RetainDialogHelper.show(this, R.drawable.ic_toufu, "扫描尚未完成，运行内存占用过多或造成<font color=#E42D15>手机卡顿</font>，加速仅需数秒，确定放弃本次加速？", new RetainDialogHelper.OnContinueListener() {
                @Override
                public void onContinue() {
                    Analytics.logSimpleEvent("speed_scan_keep_window_continue_click");
                }
            }, new RetainDialogHelper.OnCancelListener() {
                @Override
                public void onCancel() {
                    Analytics.logSimpleEvent("speed_scan_keep_window_cancel_click");
                    returnToMain();
                }
            });
            Analytics.logSimpleEvent("speed_scan_keep_window_show");
        }
    }


    @Override
    public void onDestroy() {
        // Clearing the field here makes the delayed playback runnable see null and skip playing.
        if (lottieAnimView != null) {
            lottieAnimView.cancelAnimation();
            lottieAnimView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        startLottieAnimation();
        super.onResume();

        Analytics.logSimpleEvent("speed_scan_page_show");
    }

    @OnClick({R.id.btn_one_speed, R.id.btn_speed_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens AppListsActivity with type 7 and closes this screen without boosting.
            case R.id.btn_one_speed:
                startActivity(new Intent(this, AppListsActivity.class).putExtra("type", 7));
                finish();
                break;
            case R.id.btn_speed_finish:
                // Boosts first, then opens CleanAnimActivity with type 7 and finishes; if the scan
                // has not returned yet, processAppList does nothing and the screen still moves on.
                processAppList();

                Analytics.logEvent("page_click_btn", Pair.create("features_return_result_page_bnt_click", "speed_scan_result_speed"));
                startActivity(new Intent(this, CleanAnimActivity.class).putExtra("type", 7));
                finish();
                break;
            default:
                break;
        }
    }
}
