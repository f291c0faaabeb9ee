/*
 * Runs the phone-cooling scan screen. On setup it starts a background scan of running apps or
 * processes and a Lottie scan animation that plays twice. After the second play it shows a
 * temperature result group, unless ResultPageGate says to wait. Scan results go into scannedItems
 * and the shared static taskCache. The confirm button saves the items through ScanResultStore and
 * moves on to CleanAnimActivity, while the app-list button opens AppListsActivity with the shown
 * temperature. A back press opens a retention dialog whose wording and analytics event depend on
 * whether the result group is visible, and cancelling that dialog returns to MainActivity.
 */
package com.cyrelor.word.modules.cpuCooling;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.ads.PhoneState;
import com.bx.ads.RandomUtils;
import com.bx.ads.ScanResultStore;
import com.bx.ads.TaskCache;
import com.bx.ads.TaskInfo;
import com.bx.ads.TaskScanner;
import com.bx.ads.Analytics;
import com.bx.ads.KeepDialog;
import com.bx.ads.ResultPageGate;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.powerOptimize.activities.AppListsActivity;
import com.cyrelor.word.mvpbase.BaseActivity;

import java.util.List;

public class CoolActivity extends BaseActivity {
    @BindView(R.id.animation_view)
    public LottieAnimationView animationView;
    @BindView(R.id.animation_view2)
    public LinearLayout animationView2;
    @BindView(R.id.toolbar_btn)
    public Toolbar toolbar;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.btn_ok)
    public TextView btn_ok;
    @BindView(R.id.tv_cpu_temp)
    public TextView tv_cpu_temp;
    @BindView(R.id.group_detail)
    public Group groupDetail;
    @BindView(R.id.adview)
    public RelativeLayout adView;

    /**
     * Static, so it is shared by every instance of this activity, and each ScanTask overwrites it
     * when it finishes.
     */
    public static TaskCache taskCache = new TaskCache();

    /**
     * Counts update callbacks that reach fraction 1; the result is shown only when the count is
     * exactly 2, so once it passes 2 no further result is shown.
     */
    public int animationEndCount = 0;

    /**
     * Written on the background thread by ScanTask.doInBackground and read on the UI thread by
     * saveScannedItems; it stays null until the scan has run.
     */
    public List<TaskInfo> scannedItems;

    public final void saveScannedItems() {
        // Nothing is saved when the scan has not finished (null) or found no items.
        if (scannedItems != null && scannedItems.size() > 0) {
            ScanResultStore.save(this, scannedItems, null);
        }
    }

    public final void goToMainAndFinish() {
        // Avoids starting a second MainActivity when MainActivity.isRunning reports that one
        // already exists.
        if (!MainActivity.isRunning) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cpu_cooling;
    }

    @Override
    public void setupPage() {
        setLightStatusBar(this, false);
        toolbar.setTitle("手机降温");
        btn_ok.setText("一键降温");

        toolbar.setNavigationOnClickListener(view -> onBackPressed());


        // The scan runs alongside the animation, so if confirm is pressed before it ends,
        // scannedItems is still null and nothing is saved.
        new ScanTask().execute();


        animationView.setImageAssetsFolder("anim/coolingscan/images");
        animationView.setAnimation("anim/coolingscan/data.json");
        animationView.useHardwareAcceleration();
        // One repeat means two plays in total, which the animationEndCount == 2 check depends on.
        animationView.setRepeatCount(1);
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (valueAnimator.getAnimatedFraction() == 1) {
                    animationEndCount++;
                    //动画第二次播放结束时显示结果
                    if (animationEndCount == 2) {
                        // When the gate says to wait, the result group is not shown here, and no
                        // other path in this class calls showTemperatureResult.
                        if (!ResultPageGate.shouldWait(CoolActivity.this)) {
                            // Guards against the callback firing after unbind has set the bound
                            // views to null.
                            if(tv_tip != null) {
                                tv_tip.setText("扫描完成");
                                showTemperatureResult();
                                animationView2.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });

        Analytics.logEventWithParams("page_show",  Pair.create("temperature", "降温扫描结果页"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Runs on every resume, while animationEndCount is never reset.
        animationView.playAnimation();

        super.onResume();
    }


    @Override
    public void onBackPressed() {

        //扫描结果页，点返回按钮
        if (groupDetail.getVisibility() == View.VISIBLE) {
            showKeepWindow(1, R.drawable.bg_keep_dialog,
                    "降温尚未完成，CPU温度<font color=#E42D15>" + tv_cpu_temp.getText().toString() + "</font>，是否继续本次降温？");
            Analytics.logEvent("temperature_scan_result_keep_window_show");


        } else {
            showKeepWindow(2, R.drawable.bg_keep_dialog, "扫描尚未完成，CPU温度过高会缩短手机寿命，降温仅需数秒，确定放弃本次降温？");
            Analytics.logEvent("temperature_scan_keep_window_show");
        }

    }

    //通用挽留弹窗
    public final void showKeepWindow(int keepType, int imageId,  String infoText) {


        // keepType only picks which analytics event name is logged: 1 is the result stage and 2 is
        // the scan stage. The continue callback just logs and the user stays on the page, while
        // the cancel callback also leaves through goToMainAndFinish.
        KeepDialog.show(
                this,
                imageId,
                infoText,
                () -> {
                    if (keepType == 1) {
                        Analytics.logEvent("temperature_scan_result_keep_window_continue_click");
                    }

                    if (keepType == 2) {
                        Analytics.logEvent("temperature_scan_keep_window_continue_click");
                    }
                },
                () -> {
                    if (keepType == 2) {
                        Analytics.logEvent("temperature_scan_keep_window_cancel_click");
                    }

                    if (keepType == 1) {
                        Analytics.logEvent("temperature_scan_result_keep_window_cancel_click");
                    }
                    goToMainAndFinish();

                }
        );
    }

    @OnClick({R.id.btn_ok, R.id.btn_appList})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_appList:
                // Passes the temperature text exactly as shown, unit included, for example "42℃",
                // along with type 1.
                startActivity(new Intent(this, AppListsActivity.class).putExtra("type", 1).putExtra("temp", tv_cpu_temp.getText()));
                finish();
                break;
            case R.id.btn_ok:

                // Stores the scanned list before this activity finishes; an empty or missing list
                // is skipped.
                saveScannedItems();
                startActivity(new Intent(this, CleanAnimActivity.class).putExtra("type", 1));
                Analytics.logEventWithParams("page_click_btn",
                        Pair.create("features_return_result_page_bnt_click", "temperature_detail_delete")
                );
                finish();
                break;
        }
    }


    /**
     * Keeps the scan off the UI thread; as an inner class it holds a reference to the activity and
     * writes its scannedItems field.
     */
    public class ScanTask extends AsyncTask<Void, Void, List<TaskInfo>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public List<TaskInfo> doInBackground(Void... param) {
            // On API 26 and later the scan uses getRunningApps with the activity context, and on
            // earlier versions it uses getRunningProcesses.
            if (Build.VERSION.SDK_INT >= 26) {
                scannedItems = TaskScanner.getInstance().getRunningApps(CoolActivity.this, 0);
            } else {
                scannedItems = TaskScanner.getInstance().getRunningProcesses();
            }

            return scannedItems;
        }

        @Override
        public void onPostExecute(List<TaskInfo> cpuTaskInfos) {
            super.onPostExecute(cpuTaskInfos);
            // onPostExecute runs on the UI thread, so the static cache is updated from there.
            taskCache.update(cpuTaskInfos);
        }
    }

    //显示结果页
    public final void showTemperatureResult() {

        int temp;

        // The temperature is 35 when PhoneState.isCooled() is true, shown as "35℃"; otherwise it
        // comes from RandomUtils.nextTemperature().
        if (PhoneState.isCooled()) {
            temp = 35;
        } else {
            temp = RandomUtils.nextTemperature();
        }

        // Once this group is visible, onBackPressed switches to the result-stage dialog.
        groupDetail.setVisibility(View.VISIBLE);
        tv_cpu_temp.setText(temp + "℃");

    }


}
