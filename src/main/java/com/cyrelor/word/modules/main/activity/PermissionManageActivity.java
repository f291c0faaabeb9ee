/*
 * Shows six device permissions, each with a status row, counts how many are still missing, and
 * sends the user to the matching system settings screen. The state lives in boolean fields.
 * loadPermissionStates fills them, onActivityResult re-reads the one that matches the returning
 * request code, and refreshStatus rebuilds the count and row labels from them. Tapping a row opens
 * one settings screen plus a guide activity. The one-key button queues every missing step in
 * pendingSteps and opens the first; onWindowFocusChanged then opens the next one each time the
 * window regains focus. Self-start status comes from a stored preference and a confirm dialog.
 */
package com.cyrelor.word.modules.main.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.ads.FloatWindowPermission;
import com.bx.ads.NotificationSwitch;
import com.bx.ads.PrefsUtils;
import com.bx.ads.PermissionSettings;
import com.bx.ads.UsageAccessChecker;
import com.bx.ads.MessageEvent;
import com.bx.ads.Analytics;
import com.bx.ads.SelfStartConfirmDialog;
import com.bx.ads.UsageStatsUtils;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotiPermissiionShowActivity;
import com.cyrelor.word.mvpbase.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PermissionManageActivity extends BaseActivity {
    /**
     * Permission flags are true when granted. oneKeyRepair is set only by the one-key button and
     * cleared by any single-row tap. pendingSelfStart records that the chain opened the self-start
     * screen, so the next focus gain asks the user for the result instead of opening the next
     * step.
     */
    public boolean oneKeyRepair, usageAccessGranted, notificationGranted, floatWindowGranted, pendingSelfStart, batteryIgnored, msgNotifyGranted;
    /**
     * Rebuilt by refreshStatus from the six flags on every call, always in this order: self-start,
     * usage access, notification, overlay, battery, message notify.
     */
    public List<Boolean> statusList = new ArrayList<>();
    /**
     * Step keys for the one-key chain. openNextPendingSetting picks by its own priority, not by
     * list order, and removes each key before launching it, so each step opens at most once per
     * tap.
     */
    public List<String> pendingSteps = new ArrayList<>();
    @BindView(R.id.tv_clean)
    public TextView tv_clean;

    @BindView(R.id.tvCount)
    public TextView tvCount;
    @BindView(R.id.window_click)
    public TextView window_click;
    @BindView(R.id.self_click)
    public TextView self_click;
    @BindView(R.id.notification_click)
    public TextView notification_click;
    @BindView(R.id.user_click)
    public TextView user_click;
    @BindView(R.id.battery_click)
    public TextView battery_click;
    @BindView(R.id.tv_tip2)
    public TextView tv_tip2;
    @BindView(R.id.tv_tip1)
    public TextView tv_tip1;
    @BindView(R.id.msgNotify_click)
    public TextView msgNotify_click;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    public boolean selfStartGranted;
    /**
     * Number of flags still false. It starts at 4 until refreshStatus recounts all six, and it is
     * posted with the event on back press.
     */
    public int remainingCount = 4;
    /**
     * Main-thread handler whose pending work onDestroy clears.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_per;
    }

    /**
     * Runs when the one-key chain has nothing left. It hides the one-key button and styles every
     * missing row as a tappable white label on the normal toggle background, so the user can
     * finish by hand. Granted rows keep the look showEnabledStatus gave them.
     */
    public final void showOpenButtons() {
        tv_clean.setVisibility(View.GONE);
        if (!selfStartGranted) {
            self_click.setVisibility(View.VISIBLE);
            self_click.setTextColor(Color.parseColor("#FFFFFF"));
            self_click.setText("开启");
            self_click.setBackgroundResource(R.drawable.toggle_bg_normal);
        }
        if (!usageAccessGranted) {
            user_click.setVisibility(View.VISIBLE);
            user_click.setTextColor(Color.parseColor("#FFFFFF"));
            user_click.setText("开启");
            user_click.setBackgroundResource(R.drawable.toggle_bg_normal);
        }
        if (!notificationGranted) {
            notification_click.setVisibility(View.VISIBLE);
            notification_click.setTextColor(Color.parseColor("#FFFFFF"));
            notification_click.setText("开启");
            notification_click.setBackgroundResource(R.drawable.toggle_bg_normal);
        }
        if (!floatWindowGranted) {
            window_click.setVisibility(View.VISIBLE);
            window_click.setTextColor(Color.parseColor("#FFFFFF"));
            window_click.setText("开启");
            window_click.setBackgroundResource(R.drawable.toggle_bg_normal);
        }
        if (!batteryIgnored) {
            battery_click.setVisibility(View.VISIBLE);
            battery_click.setTextColor(Color.parseColor("#FFFFFF"));
            battery_click.setText("开启");
            battery_click.setBackgroundResource(R.drawable.toggle_bg_normal);
        }
        if (!msgNotifyGranted) {
            msgNotify_click.setVisibility(View.VISIBLE);
            msgNotify_click.setTextColor(Color.parseColor("#FFFFFF"));
            msgNotify_click.setText("开启");
            msgNotify_click.setBackgroundResource(R.drawable.toggle_bg_normal);
        }
    }

    /**
     * Reads whether this app is exempt from battery optimization. Below API 23 the flag is left
     * untouched and keeps its earlier value, which is false by default. The system service comes
     * from this activity and the package name from ctx.
     */
    public final void refreshBatteryOptimization(Activity ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager)
                    this.getSystemService(Context.POWER_SERVICE);
            batteryIgnored = pm.isIgnoringBatteryOptimizations(ctx.getPackageName());
        }
    }

    /**
     * Marks each granted row with green text and no background. Only the first four flags arrive
     * as arguments; battery and message notify are read from the fields, so those must be
     * refreshed before this runs. Rows whose flag is false are not changed here.
     */
    public final void showEnabledStatus(boolean selfStart, boolean usageAccess,
                                        boolean notification, boolean overlay) {
        if (selfStart) {
            self_click.setVisibility(View.VISIBLE);
            self_click.setBackground(null);
            self_click.setText("已开启");
            self_click.setTextColor(Color.parseColor("#27C794"));
        }
        if (usageAccess) {
            user_click.setVisibility(View.VISIBLE);
            user_click.setBackground(null);
            user_click.setText("已开启");
            user_click.setTextColor(Color.parseColor("#27C794"));
        }
        if (notification) {
            notification_click.setVisibility(View.VISIBLE);
            notification_click.setBackground(null);
            notification_click.setText("已开启");
            notification_click.setTextColor(Color.parseColor("#27C794"));
        }
        if (overlay) {
            window_click.setVisibility(View.VISIBLE);
            window_click.setBackground(null);
            window_click.setText("已开启");
            window_click.setTextColor(Color.parseColor("#27C794"));
        }
        if (batteryIgnored) {
            battery_click.setVisibility(View.VISIBLE);
            battery_click.setBackground(null);
            battery_click.setText("已开启");
            battery_click.setTextColor(Color.parseColor("#27C794"));
        }
        if (msgNotifyGranted) {
            msgNotify_click.setVisibility(View.VISIBLE);
            msgNotify_click.setBackground(null);
            msgNotify_click.setText("已开启");
            msgNotify_click.setTextColor(Color.parseColor("#27C794"));
        }
    }

    @Override
    public void initViews() {
        // With the from_home extra the toolbar gets a back icon and a blank title; otherwise it
        // shows the fixed warning title.
        boolean isFromHome = getIntent().getBooleanExtra("from_home", false);
        if (isFromHome) {
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setTitle(" ");
        } else {
            toolbar.setTitle("手机失去保护");
        }
        setLightStatusBar(this, false);
        setupToolbar(toolbar, true);
        // Runs last because it ends in refreshStatus, which writes to the bound views.
        loadPermissionStates();
    }

    public final void loadPermissionStates() {
        // Self-start is taken from the stored preference, which the confirm dialog writes in
        // onWindowFocusChanged.
        selfStartGranted = PrefsUtils.getBoolean(this, "startself", false);
        usageAccessGranted = UsageStatsUtils.hasUsageAccess();
        notificationGranted = NotificationSwitch.getInstance().isNotificationEnabled(PermissionManageActivity.this);
        msgNotifyGranted = NotificationSwitch.getInstance().isMsgNotifyEnabled(PermissionManageActivity.this);
        floatWindowGranted = FloatWindowPermission.getInstance().hasPermission(this);
        // Battery must be refreshed before refreshStatus, which reads batteryIgnored from the
        // field rather than from an argument.
        refreshBatteryOptimization(this);
        refreshStatus(selfStartGranted, usageAccessGranted, notificationGranted, floatWindowGranted);
    }

    /**
     * Compares Build.MANUFACTURER against two fixed names, ignoring case. A true result selects
     * the type 4 guide for the self-start step.
     */
    public final boolean isHuaweiDevice() {
        return "Honor".equalsIgnoreCase(android.os.Build.MANUFACTURER) ||
                "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Opens the highest-priority queued step, in this order: notification, usage access,
     * self-start, battery, then message notify. Each branch removes its key before launching, so
     * the next call moves on, and an empty queue does nothing. The floatwindow key has no branch
     * here because the one-key tap removes it whenever it queues it. Only the message notify
     * branch opens no guide activity.
     */
    public final void openNextPendingSetting() {
        if (pendingSteps.contains("notiinfo")) {
            MyApp.enabled = false;
            pendingSteps.remove("notiinfo");
            NotificationSwitch.getInstance().requestNotificationPermission(PermissionManageActivity.this, 104);
            startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class));
        } else if (pendingSteps.contains("back")) {
            MyApp.enabled = false;
            pendingSteps.remove("back");
            // Code 103 makes onActivityResult re-read usage access on return. The guide activity
            // is started right after the settings screen.
            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 103);
            startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra("type", 2));
        } else if (pendingSteps.contains("self")) {
            MyApp.enabled = false;
            pendingSteps.remove("self");
            // Makes the next focus gain show the confirm dialog instead of continuing the chain.
            pendingSelfStart = true;
            PermissionSettings.openAutoStartSettings(PermissionManageActivity.this, 101);
            Intent intent = new Intent(this, NotiPermissiionShowActivity.class);
            if (isHuaweiDevice()) {
                intent.putExtra("type", 4);
            }
            startActivity(intent);
        } else if (pendingSteps.contains("powerIgnored")) {
            MyApp.enabled = false;
            pendingSteps.remove("powerIgnored");
            openBatterySettings();
            startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra("type", 3));
        }else if (pendingSteps.contains("msgNotify")) {
            MyApp.enabled = false;
            pendingSteps.remove("msgNotify");
            PermissionSettings.openMsgNotifySettings(PermissionManageActivity.this, 108);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            usageAccessGranted = UsageAccessChecker.getInstance().isGranted(PermissionManageActivity.this);

        }
        if (requestCode == 103) {

            usageAccessGranted = UsageStatsUtils.hasUsageAccess();
        }
        if (requestCode == 104) {
            notificationGranted = NotificationSwitch.getInstance().isNotificationEnabled(PermissionManageActivity.this);
        }
        if (requestCode == 105) {
            floatWindowGranted = FloatWindowPermission.getInstance().hasPermission(this);
        }
        if (requestCode == 107) {
            refreshBatteryOptimization(this);
        }
        if (requestCode == 108) {
            msgNotifyGranted = NotificationSwitch.getInstance().isMsgNotifyEnabled(PermissionManageActivity.this);
        }

        refreshStatus(selfStartGranted, usageAccessGranted, notificationGranted, floatWindowGranted);
    }

    @Override
    public void onBackPressed() {
        // Logs the return tap and posts the current missing count with event code 80018 before
        // leaving. The exit plays no enter animation and uses pop_win_exit for the leaving screen.
        Analytics.logEventWithParam("page_click_btn", Pair.create("purview_page_bnt_click", "return"));
        EventBus.getDefault().post(new MessageEvent(80018, remainingCount));
        super.onBackPressed();
        overridePendingTransition(0, R.anim.pop_win_exit);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops all pending callbacks and messages so none run after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, including each return from a settings screen.
        Analytics.logEvent("power_suspension_window_show");
        Analytics.logEvent("power_notice_show");
        Analytics.logEvent("power_situation_show");
        Analytics.logEvent("power_start_show");
    }

    @OnClick({R.id.window_click, R.id.notification_click, R.id.user_click, R.id.self_click, R.id.battery_click, R.id.msgNotify_click, R.id.tv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.battery_click:
                MyApp.enabled = false;
                oneKeyRepair = false;
                if (!batteryIgnored) {
                    // openBatterySettings catches a missing settings screen, and the guide still
                    // opens after it.
                    openBatterySettings();
                    startActivity(new Intent(this, NotiPermissiionShowActivity.class).putExtra("type", 3));
                }
                break;
            case R.id.msgNotify_click:
                MyApp.enabled = false;
                oneKeyRepair = false;
                if (!msgNotifyGranted) {
                    // This row opens no guide activity, unlike the other rows.
                    PermissionSettings.openMsgNotifySettings(PermissionManageActivity.this, 108);
                }
                break;
            case R.id.user_click:
                MyApp.enabled = false;
                oneKeyRepair = false;
                if (!usageAccessGranted) {
                    startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 103);
                    startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra("type", 2));
                }
                // This row and the overlay, notification and self-start rows log analytics even
                // when already granted; the battery and message notify rows log nothing.
                Analytics.logEvent("power_situation_click");
                break;
            case R.id.window_click:
                MyApp.enabled = false;
                oneKeyRepair = false;
                if (!floatWindowGranted) {
                    FloatWindowPermission.getInstance().requestPermission(PermissionManageActivity.this, 105);
                    startActivity(new Intent(this, NotiPermissiionShowActivity.class).putExtra("type", 1));
                }
                Analytics.logEvent("power_suspension_window_click");
                break;
            case R.id.notification_click:
                MyApp.enabled = false;
                oneKeyRepair = false;
                if (!notificationGranted) {
                    NotificationSwitch.getInstance().requestNotificationPermission(PermissionManageActivity.this, 104);
                    startActivity(new Intent(this, NotiPermissiionShowActivity.class));
                }
                Analytics.logEvent("power_notice_click");
                break;
            case R.id.self_click:
                MyApp.enabled = false;
                oneKeyRepair = false;
                if (!selfStartGranted) {
                    PermissionSettings.openAutoStartSettings(PermissionManageActivity.this, 101);
                    startActivity(new Intent(this, NotiPermissiionShowActivity.class));
                }
                Analytics.logEvent("power_start_click");
                break;
            case R.id.tv_clean:
                // Queues every missing step, then opens one at once in this order: overlay,
                // notification, usage access, self-start, battery, message notify. Example: with
                // only notification and battery missing, pendingSteps becomes [notiinfo,
                // powerIgnored]. Notification opens now with notiinfo removed, and the next focus
                // gain opens battery.
                oneKeyRepair = true;
                Analytics.logEventWithParam("page_click_btn", Pair.create("purview_page_bnt_click", "one_open"));
                // Cleared first so steps left over from an earlier tap are not repeated.
                pendingSteps.clear();
                if (!selfStartGranted) {
                    pendingSteps.add("self");
                }
                if (!usageAccessGranted) {
                    pendingSteps.add("back");
                }
                if (!notificationGranted) {
                    pendingSteps.add("notiinfo");
                }
                if (!floatWindowGranted) {
                    pendingSteps.add("floatwindow");
                }
                if (!batteryIgnored) {
                    pendingSteps.add("powerIgnored");
                }
                if (!msgNotifyGranted) {
                    pendingSteps.add("msgNotify");
                }
                // Open the first missing permission now; the rest follow in onWindowFocusChanged
                if (!floatWindowGranted) {
                    MyApp.enabled = false;
                    pendingSteps.remove("floatwindow");
                    FloatWindowPermission.getInstance().requestPermission(PermissionManageActivity.this, 105);
                    startActivity(new Intent(this, NotiPermissiionShowActivity.class).putExtra("type", 1));
                } else if (!notificationGranted) {
                    MyApp.enabled = false;
                    pendingSteps.remove("notiinfo");
                    NotificationSwitch.getInstance().requestNotificationPermission(PermissionManageActivity.this, 104);
                    startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class));
                } else if (!usageAccessGranted) {
                    MyApp.enabled = false;
                    pendingSteps.remove("back");
                    // If the usage access screen cannot be started, the exception is caught and
                    // the guide is not opened either.
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 103);
                        startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra("type", 2));
                    } catch (Exception e) {
                    }
                } else if (!selfStartGranted) {
                    MyApp.enabled = false;
                    pendingSteps.remove("self");
                    pendingSelfStart = true;
                    PermissionSettings.openAutoStartSettings(PermissionManageActivity.this, 101);
                    Intent intent = new Intent(this, NotiPermissiionShowActivity.class);
                    if (isHuaweiDevice()) {
                        intent.putExtra("type", 4);
                    }
                    startActivity(intent);
                } else if (!batteryIgnored) {
                    MyApp.enabled = false;
                    pendingSteps.remove("powerIgnored");
                    openBatterySettings();
                    startActivity(new Intent(PermissionManageActivity.this, NotiPermissiionShowActivity.class).putExtra("type", 3));
                } else if (!msgNotifyGranted) {
                    MyApp.enabled = false;
                    pendingSteps.remove("msgNotify");
                    PermissionSettings.openMsgNotifySettings(PermissionManageActivity.this, 108);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!oneKeyRepair || !hasFocus) {
            return;
        }
        if (pendingSelfStart) {
            pendingSelfStart = false;
            // Self-start cannot be queried, so the user confirms whether it was enabled
            SelfStartConfirmDialog.show(PermissionManageActivity.this, () -> {
                // Both answers store the result, recount and continue the chain. They differ only
                // in the stored value and the logged label.
                selfStartGranted = true;
                PrefsUtils.putBoolean("startself", selfStartGranted);
                refreshStatus(selfStartGranted, usageAccessGranted, notificationGranted, floatWindowGranted);
                openNextPendingSetting();
                Analytics.logEventWithParam("window_click_btn", Pair.create("welfare_new_task_click_btn", "purview_start_open_2"));
            }, () -> {
                selfStartGranted = false;
                PrefsUtils.putBoolean("startself", selfStartGranted);
                refreshStatus(selfStartGranted, usageAccessGranted, notificationGranted, floatWindowGranted);
                openNextPendingSetting();
                Analytics.logEventWithParam("window_click_btn", Pair.create("welfare_new_task_click_btn", "purview_start_open_1"));
            });
            return;
        }
        // An empty queue means every chain step has been opened, so the rows still missing become
        // tap targets.
        if (pendingSteps.size() > 0) {
            openNextPendingSetting();
        } else {
            showOpenButtons();
        }
    }

    /**
     * Starts the settings screen named by the explicit component, with code 107 so the battery
     * flag is re-read on return. If that component cannot be started, the exception is caught and
     * its trace printed; callers still open their guide.
     */
    public final void openBatterySettings() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = ComponentName.unflattenFromString(
                    "com.android.settings/.Settings$HighPowerApplicationsActivity");
            intent.setComponent(cn);
            startActivityForResult(intent, 107);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters shadow the fields of the same name, and the last two entries come from the
     * fields. The count starts at the list size, six, and drops by one for each true flag.
     * Example: with self-start and battery granted and the rest not, 6 − 2 = 4 shows in tvCount
     * and the one-key button stays visible. At 0 the tips switch to the finished text and the
     * button hides.
     */
    public final void refreshStatus(boolean selfStartGranted, boolean usageAccessGranted, boolean notificationGranted, boolean floatWindowGranted) {
        // The list is created with the object, so clearing here keeps it at exactly six entries
        // after the adds.
        if (statusList != null && statusList.size() > 0) {
            statusList.clear();
        }
        statusList.add(selfStartGranted);
        statusList.add(usageAccessGranted);
        statusList.add(notificationGranted);
        statusList.add(floatWindowGranted);
        statusList.add(batteryIgnored);
        statusList.add(msgNotifyGranted);

        remainingCount = statusList.size();
        for (Boolean granted : statusList) {
            if (granted) {
                remainingCount--;
            }
        }

        if (remainingCount == 0) {
            tv_tip1.setText("已全部修复");
            tv_tip2.setText(" ");
            tvCount.setText(" ");
            tv_clean.setVisibility(View.GONE);
        } else {
            tvCount.setText(remainingCount + "");
            tv_clean.setVisibility(View.VISIBLE);
        }
        // Only granted rows change here; missing rows keep their look until showOpenButtons.
        showEnabledStatus(selfStartGranted, usageAccessGranted, notificationGranted, floatWindowGranted);
    }
}
