/*
 * Sets up app-wide pieces: a lazily created AppConfig, a lifecycle tracker that opens AdActivity
 * when the app returns from the background, and a battery receiver held by RegistrationManager.
 * The receiver compares each battery level with the last one kept in batteryLevel.
 */
package com.bx.ads;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.cyrelor.word.modules.main.SplashActivity;
import com.cyrelor.word.modules.main.activity.AdActivity;

/** App-wide setup: config, the hot-start splash tracking and the battery watch. */
public class SdkManager {
    private static AppConfig config;
    /**
     * -1 means no level has been seen yet, so the first battery broadcast only records a level.
     */
    public static int batteryLevel = -1;

    public static void preInit(Context context) {
        getConfig();
    }

    public static AppConfig getConfig() {
        if (config == null) {
            config = new AppConfig();
        }
        return config;
    }

    /** Tracks started activities; coming back from the background opens the hot-start splash. */
    public static void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new HotStartTracker());
    }

    /** Watches the battery: a level change refreshes the ongoing notification if it is posted. */
    public static void initBatterySdk(Context context) {
        RegistrationManager.getInstance().register(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int level = BatteryUtils.getLevel(c);
                NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
                // Refreshes only on a real change after the first reading. For example, -1 then 80
                // records 80 silently, while 80 then 79 refreshes. getActiveNotifications needs
                // API 23 (M).
                if (level != batteryLevel && batteryLevel != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for (StatusBarNotification posted : manager.getActiveNotifications()) {
                        // Only a posted notification with id 10003 triggers the refresh.
                        if (posted.getId() == 10003) {
                            NotificationHelper.SingletonHolder.getInstance().show(c);
                        }
                    }
                }
                // Stored after the check, so the next broadcast compares against this reading.
                batteryLevel = level;
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    static class HotStartTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Counts activities that have started and not yet stopped; 0 means none are started.
         */
        private int started;
        private boolean inBackground;

        @Override
        public void onActivityStarted(Activity activity) {
            // Fires on the 0-to-1 transition after a background stop. It skips the splash and ad
            // screens, so starting AdActivity does not trigger it again. inBackground stays true
            // once set.
            if (started++ == 0 && inBackground && !(activity instanceof SplashActivity) && !(activity instanceof AdActivity)) {
                SplashActivity.isFromBackground = true;
                activity.startActivity(new Intent(activity, AdActivity.class));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A stop caused by rotation or another configuration change does not count as going to
            // the background.
            if (--started == 0 && !activity.isChangingConfigurations()) {
                inBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
