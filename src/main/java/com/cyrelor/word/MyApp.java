/*
 * Starts the app's services and SDKs when the process launches. attachBaseContext runs first,
 * installing MultiDex and setting Analytics.appName; onCreate then stores the application context
 * in the static appContext, runs the pre-init hooks and calls initApp. initApp copies antivirus.db
 * and reads an advertising ID on a background thread, initializes DatabaseManager, and returns
 * early in any process other than the main one. The main process continues through SDK, service
 * and third-party initialization, with AnalyticsTracker records marking the start and end of each
 * stage. Static fields expose the context, channel, a main-thread Handler and a shared config to
 * the rest of the app.
 */
package com.cyrelor.word;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.bx.ads.AppConfig;
import com.bx.ads.AppContext;
import com.bx.ads.AnalyticsSdk;
import com.bx.ads.Analytics;
import com.bx.ads.AnalyticsTracker;
import com.bx.ads.ChannelUtil;
import com.bx.ads.DatabaseManager;
import com.bx.ads.FileCopyUtil;
import com.bx.ads.RegistrationManager;
import com.bx.ads.Logger;
import com.bx.ads.NetEarnSdk;
import com.bx.ads.ProcessUtil;
import com.bx.ads.SdkManager;
import com.bx.ads.StartupHelper;
import com.bx.ads.TaskExecutor;
import com.bx.ads.ThirdPartyInitializer;
import com.bx.ads.ZytSdk;
import com.bx.ads.ContextAttachHelper;
import com.cyrelor.word.junkclean.LeritasService;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import mobid.anasutil.anay.lited.BaseDataProvider;

public class MyApp extends AppContext {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initApp because the background tasks that initApp starts read appContext.
        appContext = getApplicationContext();
        StartupHelper.onAppStart();
        SdkManager.preInit(this);
        initApp();
    }

    public final void initApp() {

        AnalyticsTracker.INSTANCE.begin(this, "application onCreate start");
        AnalyticsTracker.INSTANCE.record(this, "initApp_file_start");
        // Runs on TaskExecutor's thread, so advertisingId can still be null when code running
        // after initApp reads it.
        runInBackground(new Runnable() {
            @Override
            public void run() {
                FileCopyUtil.copy(appContext, "antivirus.db");

                advertisingId = BaseDataProvider.getGaid(MyApp.this);
            }
        });
        // Runs in every process, since it comes before the main-process check below.
        DatabaseManager.getInstance().init(this);
        AnalyticsTracker.INSTANCE.record(this, "initApp_file_end");


        // 判断是否主进程，非主进程退出
        String currentProcess = ProcessUtil.INSTANCE.getCurrentProcessName(this);

        // A null or empty process name counts as the main process, so initialization continues
        // when the name cannot be read.
        if (!TextUtils.isEmpty(currentProcess) && !getPackageName().equals(currentProcess)) {
            Logger.logTagged("M_TAG_UPUSH", "currentProcess: " + currentProcess + ", not in main process, don't init");
            return;
        }

        SdkManager.init(this);

        AnalyticsTracker.INSTANCE.record(this, "init third party sdk start");

        String packageName = getApplicationInfo().packageName;
        // After the check above, this holds in the main process; if the process name was empty,
        // the block is skipped, but ThirdPartyInitializer below still runs.
        if (packageName != null && packageName.equals(currentProcess)) {
            // 先加载统计日志框架
            AnalyticsTracker.INSTANCE.record(this, "init analytics sdk start");
            AnalyticsSdk.init(this);
            AnalyticsTracker.INSTANCE.record(this, "init analytics sdk end");

            AnalyticsTracker.INSTANCE.record(this, "init zyt sdk start");
            ZytSdk.init(this);
            AnalyticsTracker.INSTANCE.record(this, "init zyt sdk end");
            AnalyticsTracker.INSTANCE.record(this, "init inner service start");
            // LeritasService.init runs in the background while start() is called right away on
            // this thread, so the two calls are not ordered against each other.
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    LeritasService.init(appContext);
                }
            });
            LeritasService.start();
            AnalyticsTracker.INSTANCE.record(this, "init inner service end");
            AnalyticsTracker.INSTANCE.record(this, "init battery sdk start");
            SdkManager.initBatterySdk(this);
            AnalyticsTracker.INSTANCE.record(this, "init battery sdk end");
            AnalyticsTracker.INSTANCE.record(this, "init netEarn sdk start");
            NetEarnSdk.init(this);
            AnalyticsTracker.INSTANCE.record(this, "init netEarn sdk end");
        }

        ThirdPartyInitializer.init(this);
        AnalyticsTracker.INSTANCE.record(this, "init third party sdk end");


        AnalyticsTracker.INSTANCE.record(this, "application onCreate end");

        // Either entry can be null if reading it failed.
        String[] deviceIds = getDeviceIds(MyApp.this);
        Logger.log("testDeviceInfo = " + deviceIds[0] + ",testDeviceInfo1 = " + deviceIds[1]);
    }

    /**
     * Returns a two-element array: index 0 is the general device ID and index 1 the MAC address.
     * Both stay null for a null context, and any exception is swallowed, leaving unread entries
     * null.
     */
    public static String[] getDeviceIds(Context context) {
        String[] deviceIds = new String[2];
        try {
            if (context != null) {
                deviceIds[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceIds[1] = DeviceConfig.getMac(context);
            }
        } catch (Exception ex) {

        }
        return deviceIds;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before classes from secondary dex files are loaded.
        MultiDex.install(this);
        try {
            // Falls back to a fixed name if the string resource cannot be read.
            Analytics.appName = base.getResources().getString(R.string.app_setform);
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.appName = "老人放大镜极速版";
        }
        ContextAttachHelper.onAttach(this);
    }

    public static boolean enabled = true;


    public static String appChannel;

    /**
     * Read once, when the MyApp class is initialized.
     */
    public static String channelId = ChannelUtil.getChannel();
    public static Context appContext;
    /**
     * Set when the MyApp class is first initialized, early in the process.
     */
    public static long startTime = System.currentTimeMillis();

    public static String advertisingId;

    /***
     * 主线程 Handler
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Volatile, so a config written by setGlobalConfig on one thread is visible to getGlobalConfig
     * on others.
     */
    public volatile static AppConfig globalConfig;

    /**
     * Returns the config that setGlobalConfig wrote, else SdkManager's config.
     */
    public static AppConfig getGlobalConfig() {
        return globalConfig != null ? globalConfig : SdkManager.getConfig();
    }


    public static void setGlobalConfig(AppConfig appConfig) {
        globalConfig = appConfig;
    }


    /**
     * Hands the runnable to TaskExecutor's shared instance; no result or completion is reported
     * back to the caller.
     */
    public final void runInBackground(Runnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unregisters only when registered. Android calls onTerminate only in emulated process
        // environments, not on production devices.
        if (RegistrationManager.getInstance().isRegistered(this)) {
            RegistrationManager.getInstance().unregister(this);
        }
    }
}
