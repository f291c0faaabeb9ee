/*
 * Drives several shell screens through Robolectric. The hot-start splash is checked with its ad
 * and with the routes chosen by key_from. The ongoing notification is checked for its content and
 * buttons, the net speed test runs against a local HTTP server, and the calendar and news screens
 * are opened. Static flags on FeatureFlags, SplashActivity and MainActivity are set before each
 * scenario because they are shared process state. started drains the application's queue of
 * started activities, so each call reports only what began since the previous call.
 */
package com.cyrelor.word.modules.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bx.ads.FeatureFlags;
import com.bx.ads.NotificationHelper;
import com.bx.ads.Preferences;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.main.activity.AdActivity;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.netspeedtest.NetSpeedTestActivity;
import com.cyrelor.word.modules.main.netspeedtest.NetSpeedTestFrag;
import com.cyrelor.word.modules.mirror.CalendarActivity;
import com.cyrelor.word.modules.mirror.MagnifyActivity;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;
import com.cyrelor.word.modules.recreation.news.NewsActivity;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;
import com.mobiui.coin.wallet.WalletActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Hot-start splash, ongoing notification, net speed, calendar, news. */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {
    /**
     * Application context used to send broadcasts, build intents and look up services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The classes of the activities started since the last call, comma-separated. */
    private String started() {
        // Starts null, so an empty queue returns null rather than ""; otherwise class names are
        // joined with commas, e.g. "A,B".
        String last = null;
        // getNextStartedActivity removes each intent it returns, so the loop ends once the queue
        // is empty.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = (last == null ? "" : last + ",") + i.getComponent().getClassName();
        }
        return last;
    }

    @Test
    public void hotStartSplashShowsAdAndRoutesBySource() {
        // Both flags on, so coming back from the background leads to the ad.
        FeatureFlags.splashAdOn = FeatureFlags.adsOn = true;
        // Reset before each launch so the splash flow is not taken as already showing.
        SplashActivity.isSplashShowing = false;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Pause then stop sends MainActivity to the background; started() then drops the intents
        // recorded so far, so only the restart's are seen.
        main.pause().stop();
        started();
        // The restart sets isFromBackground and starts exactly one activity, AdActivity.
        main.start();
        assertTrue(SplashActivity.isFromBackground);
        assertEquals(AdActivity.class.getName(), started());

        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        // idle runs the posted work that puts the ad view into frameLayout.
        shadowOf(getMainLooper()).idle();
        assertEquals("广告", ((TextView) ad.frameLayout.getChildAt(0)).getText().toString());
        // Back is consumed while the ad shows: onKeyDown returns true and the activity stays open.
        assertTrue(ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(ad.isFinishing());
        // After 3 s of looper time the ad closes itself and marks the interstitial as sent.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ad.isFinishing() && ad.interstitialSent);

        // Each pair maps a key_from value to the activity it must start: boost, virus and calendar
        // open their screens, history and weather open MainActivity.
        String[][] routes = {{"sprint_boost", NewBoostActivity.class.getName()}, {"sprint_virus", VirusKillActivity.class.getName()},
                {"sprint_calendar", CalendarActivity.class.getName()}, {"sprint_history", MainActivity.class.getName()},
                {"sprint_weather", MainActivity.class.getName()}};
        for (String[] route : routes) {
            SplashActivity.isSplashShowing = false;
            AdActivity source = Robolectric.buildActivity(AdActivity.class,
                    new Intent(app, AdActivity.class).putExtra("key_from", route[0])).setup().get();
            // 11 s of looper time lets the ad finish; contains is used because more than one
            // activity may start.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertTrue(source.isFinishing());
            assertTrue(route[0], started().contains(route[1]));
        }
    }

    @Test
    public void notificationShowsStateAndButtonsOpenScreens() {
        // A sticky broadcast of 45 out of 100 is what the notification shows as the battery
        // percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // 5L << 30 is 5 × 1,073,741,824 bytes, shown as "5.0" in tv_memory_number.
        NewMainFragment.junkSize = 5L << 30;
        NewMainFragment.rewardCount = 1;
        NotificationHelper.SingletonHolder.getInstance().show(app);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10003);
        assertEquals(R.layout.layout_notification, n.contentView.getLayoutId());
        // Applying the RemoteViews yields a real view, so its texts can be read and its buttons
        // clicked.
        View view = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("45", ((TextView) view.findViewById(R.id.notify_battery_percent)).getText().toString());
        assertEquals("5.0", ((TextView) view.findViewById(R.id.tv_memory_number)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_memory_number).getVisibility());

        // Each button id is paired with the activity its click must start.
        Object[][] buttons = {{R.id.home, MainActivity.class}, {R.id.btn_phone_boost, NewBoostActivity.class},
                {R.id.btn_cpu_cooler, CoolActivity.class}, {R.id.btn_junk_clean, ScanDetialJunkActivity.class},
                {R.id.btn_power_saving, BatteryActivity.class}, {R.id.ll_virus, VirusKillActivity.class},
                {R.id.ll_get_coin, WalletActivity.class}, {R.id.ll_enter_fdq, MagnifyActivity.class}};
        for (Object[] button : buttons) {
            view.findViewById((Integer) button[0]).performClick();
            // idle lets the click's pending work run before the started intent is read.
            shadowOf(getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            // Every notification button tags its intent with key_from "notification".
            assertEquals("notification", started.getStringExtra("key_from"));
        }
    }

    @Test
    public void netSpeedMeasuresTheConfiguredUrlAndBackOpensMain() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            // Answers with 256 × 1024 = 262,144 zero bytes of declared length; paths outside /file
            // get HttpServer's 404.
            exchange.sendResponseHeaders(200, 256 * 1024);
            exchange.getResponseBody().write(new byte[256 * 1024]);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // The fragment downloads from the URL stored under KEY_URL, so it points at the local
            // server before the screen opens.
            Preferences.putString(NetSpeedTestFrag.KEY_URL, base + "/file");
            // MainActivity is marked not alive; the back press below must then start it.
            MainActivity.setAlive(false);
            NetSpeedTestActivity activity = Robolectric.buildActivity(NetSpeedTestActivity.class).setup().get();
            NetSpeedTestFrag frag = (NetSpeedTestFrag) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            // The measurement starts when the screen opens; waitFor returns once testing clears.
            waitFor(frag);
            assertEquals("下载速度", frag.tvStatus.getText().toString());
            assertTrue(frag.tvSpeed.getText().toString().endsWith("/s"));

            // /missing has no context on the server, so the next run fails and shows the failure
            // status.
            Preferences.putString(NetSpeedTestFrag.KEY_URL, base + "/missing");
            frag.btnStart.performClick();
            waitFor(frag);
            assertEquals("测速失败，请检查网络", frag.tvStatus.getText().toString());

            activity.findViewById(R.id.iv_back).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            // started() must equal MainActivity alone, so back starts only that one.
            assertEquals(MainActivity.class.getName(), started());
        } finally {
            // stop(0) shuts the server down without waiting, also when an assertion failed.
            server.stop(0);
        }
    }

    /**
     * Polls at most 100 × 50 ms = 5 s of real time, idling the main looper each round so results
     * posted back to it are delivered.
     */
    private void waitFor(NetSpeedTestFrag frag) throws InterruptedException {
        for (int i = 0; i < 100 && frag.testing; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void calendarMarksTodayAndGoesBack() {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        Calendar now = Calendar.getInstance();
        // todayCell shows today's day of the month and is selected.
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), calendar.todayCell.getText().toString());
        assertTrue(calendar.todayCell.isSelected());
        Toolbar toolbar = calendar.findViewById(R.id.toolbar);
        // Calendar months are zero-based, hence + 1: March gives 3.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", toolbar.getTitle().toString());
        // The toolbar's home item finishes the calendar.
        shadowOf(calendar).clickMenuItem(android.R.id.home);
        assertTrue(calendar.isFinishing());
    }

    @Test
    public void newsOpensWithToolbarAndEmptyTitle() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // Toolbar title and tvTitle both stay empty while fragmentNews exists.
        assertEquals("", news.toolbar.getTitle().toString());
        assertNotNull(news.fragmentNews);
        assertEquals("", news.tvTitle.getText().toString());
    }
}
