package com.cyrelor.word.modules;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Set-up shared by the boost, battery, cooling and clean tests. */
public class BoostTests {
    /** Two user apps and one system app; async tasks run at once; animations advance only with idle(ms). */
    public static void installApps() {
        for (String[] app : new String[][]{{"com.example.chat", "聊天", "0"}, {"com.example.game", "游戏", "0"},
                {"com.example.sys", "系统", "" + ApplicationInfo.FLAG_SYSTEM}}) {
            PackageInfo p = new PackageInfo();
            p.packageName = app[0];
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = app[0];
            p.applicationInfo.nonLocalizedLabel = app[1];
            p.applicationInfo.flags = Integer.parseInt(app[2]);
            shadowOf(app().getPackageManager()).installPackage(p);
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowChoreographer.setPaused(true);
    }

    public static void setMemory(long total, long avail) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = avail;
        shadowOf(activityManager()).setMemoryInfo(info);
    }

    public static void setBattery(int level) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    public static String lastKilled() {
        return shadowOf(activityManager()).getBackgroundPackage();
    }

    /**
     * Lottie and the clean animation's timer run on real time, the rest on the looper's clock: both
     * move on until the condition holds (at most 10 s).
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(20);
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void click(View view) {
        view.performClick();
        idle(50);
    }

    /** Clicks a button of the keep dialog shown last: keep_continue or keep_leave. */
    public static void clickKeepDialog(int buttonId) {
        click(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static ActivityManager activityManager() {
        return (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
    }
}
