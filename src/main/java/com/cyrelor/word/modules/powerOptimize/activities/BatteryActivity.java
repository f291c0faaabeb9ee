/*
 * Runs a battery-saving scan screen. initData starts a background task that lists apps, plays a
 * Lottie animation, shows the remaining battery time and installs a listener that swaps the
 * progress view for the results group when the progress completes; onResume starts that progress.
 * Scan results land in appList and in the shared static appCache. From the results the user either
 * opens AppListsActivity in type 0 or cleans appList and opens CleanAnimActivity. Back asks for
 * confirmation in a dialog whose text depends on whether results are shown.
 */
package com.cyrelor.word.modules.powerOptimize.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.ads.AdManager;
import com.bx.ads.Analytics;
import com.bx.ads.AppCache;
import com.bx.ads.AppCleaner;
import com.bx.ads.AppConfig;
import com.bx.ads.AppItem;
import com.bx.ads.AppScanner;
import com.bx.ads.DialogUtils;
import com.bx.ads.FeatureFlags;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.powerOptimize.views.BatterySaverTextProgress;
import com.cyrelor.word.mvpbase.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BatteryActivity extends BaseActivity {


    @BindView(R.id.header_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tvProgress)
    public TextView tvProgress;
    @BindView(R.id.bs_progress)
    public BatterySaverTextProgress bsProgress;
    @BindView(R.id.group_details)
    public Group groupDetail;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.lottieAnimView)
    public LottieAnimationView lottieAnimView;
    /**
     * Starts as an empty list so the progress listener can read its size even before the scan
     * returns; the count then reads 0 until onPostExecute updates it.
     */
    public ArrayList<AppItem> appList = new ArrayList<>();

    /**
     * Battery data read by showRemainingTime; it stays null when both ways of getting the global
     * config fail, and then no time is shown.
     */
    public AppConfig batteryInfo;
    /**
     * Set when the intent carries a non-empty key_from extra; returnToMain then starts
     * MainActivity even if it is already running.
     */
    public boolean fromExternal = false;

    /**
     * Static, so it is shared by every instance and outlives this activity; each finished scan
     * replaces its items.
     */
    public static AppCache appCache = new AppCache();

    @Override
    public int getLayoutId() {
        return R.layout.activity_batterysaver;
    }

    @Override
    public void initData() {
        BaseActivity.setLightStatusBar(this,false);
        // opened from an external scene
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("key_from"))) {
            if (getIntent().getBooleanExtra("showAd", false)) {
                AdManager.showAd(FeatureFlags.AdConfig.adSlot);
            }
            fromExternal = true;
            Analytics.logEvent("external_click", Pair.create("scenes_window_scenes_app", "外部场景手机加速进入app"));
        }

        toolbar.setTitle("超强省电");
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The task scans off the main thread and sets appList on it. The progress listener reads its
        // size once the progress completes, and a scan that ends later updates the count.
        new LoadAppsTask().execute();

        initBatteryInfo();
        lottieAnimView.setImageAssetsFolder("anim/batteryscan/images");
        lottieAnimView.setAnimation("anim/batteryscan/data.json");
        lottieAnimView.useHardwareAcceleration();
        lottieAnimView.playAnimation();
        bsProgress.setStateListener(() -> {
            // The listener can fire after the views have been cleared, so it returns without
            // touching them.
            if (bsProgress == null || lottieAnimView == null) {
                return;
            }
            tvCount.setText(appList.size() + "");
            bsProgress.setVisibility(View.GONE);
            tvProgress.setText("耗电应用（个）");
            lottieAnimView.cancelAnimation();
            groupDetail.setVisibility(View.VISIBLE);
        });
        Analytics.logEvent("page_show", Pair.create("electric", "降温扫描结果页"));
    }

    public final void returnToMain() {
        if (!MainActivity.isRunning || fromExternal) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public final void cleanSelectedApps() {
        if (appList != null && appList.size() > 0) {
            AppCleaner.clean(this, appList, null);
        }
    }

    @OnClick({R.id.btn_detail,R.id.btn_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_detail:
                 // Type 0 makes AppListsActivity read its list from
                 // NewMainFragment.cleanDataHolder, not from this activity's appList; the tip text
                 // is passed along and this screen finishes.
                 Intent intent0= new Intent(this, AppListsActivity.class);
                intent0.putExtra("type",0).putExtra("tip",tv_tip.getText().toString());
                  startActivity(intent0);
                finish();
                break;
            case R.id.btn_clean:
                cleanSelectedApps();
                Intent intent = new Intent(this, CleanAnimActivity.class);
                // app_num is the size of the scanned list, which is also the list just cleaned.
                intent.putExtra("type", 0).putExtra("app_num", appList.size()).putExtra("tip", tv_tip.getText().toString());
                startActivity(intent);
                Analytics.logEvent("page_click_btn", Pair.create("features_return_result_page_bnt_click", "electric_scan_result_one_electric"));
                finish();

                break;
        }
    }

    /**
     * The config is loaded only on the first call. A clone is tried first, and if cloning throws,
     * the shared object itself is used.
     */
    public final void initBatteryInfo() {
        if (batteryInfo == null) {
            try {
                batteryInfo = (AppConfig) MyApp.getGlobalConfig().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    batteryInfo = MyApp.getGlobalConfig();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        if (batteryInfo != null) {
            showRemainingTime();
        }
    }

    public final void showRemainingTime() {
        List<Integer> remainingTime = batteryInfo.getRemainingTime();
        // Index 0 holds hours and index 1 holds minutes: [0, 45] gives "45 分钟" and [2, 5] gives "2
        // 小时 5 分钟".
        if (remainingTime.get(0) == 0) {
            tv_tip.setText(remainingTime.get(1) + " 分钟");
        } else {
            tv_tip.setText(remainingTime.get(0) + " 小时 " + remainingTime.get(1) + " 分钟");
        }

    }


    @Override
    public void onBackPressed() {
        Analytics.logEvent("page_click_btn", Pair.create("features_return_result_page_bnt_click", "electric_scan_return"));
        // Visible results mean the scan is done, so the dialog shows the saved time; otherwise it
        // shows the current battery level. In both dialogs one action does nothing and the other
        // runs returnToMain.
        if (groupDetail.getVisibility() == View.VISIBLE) {
            DialogUtils.showDialog(this, R.drawable.dialog_icon, "省电尚未完成，预计延长使用时长<font color=#E42D15>" + tv_tip.getText().toString() + "</font>，是否继续本次省电？", () -> {

            }, this::returnToMain);
        } else {
            int iBatteryLevel = MyApp.getGlobalConfig().getBatteryLevel();
            DialogUtils.showDialog(this, R.drawable.dialog_icon, "扫描尚未完成，电量剩余<font color=#E42D15>" + iBatteryLevel + "%</font>，省电仅需数秒，确定放弃本次省电？", () -> {

            }, this::returnToMain);
        }

    }

    @Override
    public void onDestroy() {
        // Stopping the progress and clearing its listener before super keeps the result listener
        // from firing into a destroyed activity.
        if (bsProgress != null) {
            bsProgress.stop();
            bsProgress.setStateListener(null);
        }
        if(lottieAnimView!=null){
            lottieAnimView.cancelAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls start on every resume, not only the first one.
        bsProgress.start(2500);
    }

    public class LoadAppsTask extends AsyncTask<Void, Void, List<AppItem>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<AppItem> doInBackground(Void... params) {
            // On API level O and above the scanner is asked for running apps; below that it
            // returns its general app list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return AppScanner.getInstance().getRunningAppList(BatteryActivity.this, 0);
            } else {
                return AppScanner.getInstance().getAppList();
            }
        }

        @Override
        public void onPostExecute(List<AppItem> result) {
            super.onPostExecute(result);
            // The cast needs the scanner to return an ArrayList. If results are already visible,
            // the count is refreshed here, because the progress listener has already read an
            // earlier size.
            appList = (ArrayList<AppItem>) result;
            if (groupDetail != null && groupDetail.getVisibility() == View.VISIBLE) {
                tvCount.setText(appList.size() + "");
            }

            appCache.setItems(result);
        }
    }

}
