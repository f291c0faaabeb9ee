/*
 * Checks app start and cold start. The first test waits up to 5 s of real time for MyApp's init to
 * set an advertising id and create antivirus.db. It then checks the open database, the app
 * context, the app id, the SDK config and the started LeritasService. The second test follows the
 * launcher intent to SplashActivity and lets 3 s of looper time pass. It then builds MainActivity
 * from the intent the splash started, checks the three tabs, and destroys it to confirm all four
 * static flags are cleared.
 */
package com.cyrelor.word.modules.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.bx.ads.DatabaseManager;
import com.bx.ads.SdkManager;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.junkclean.LeritasService;
import com.cyrelor.word.modules.main.fragment.FunctionFragment;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.fragment.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import mobi.android.base.ComponentHolder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MyApp's init (app start) and launcher → SplashActivity → MainActivity with its tabs (cold start). */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {

    @Test
    public void appStartRunsEveryInitStep() throws Exception {
        // Robolectric creates the manifest's application before the test runs, so the cast to
        // MyApp holds.
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Part of the init completes asynchronously; the loop polls at most 50 × 100 ms and ends
        // early once both the advertising id and the database file exist.
        for (int i = 0; i < 50 && (MyApp.advertisingId == null || !app.getDatabasePath("antivirus.db").exists()); i++) {
            Thread.sleep(100);
        }
        assertTrue(DatabaseManager.getInstance().getDatabase().isOpen());
        assertSame(app, MyApp.appContext);
        assertEquals("zyt_word", ComponentHolder.appId);
        assertNotNull(SdkManager.getConfig());
        // The first service the application started is LeritasService.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LeritasService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void coldStartShowsSplashAdThenMainWithTabs() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry resolves to SplashActivity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // idle lets the splash put its single view into container.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, splash.container.getChildCount());
        assertFalse(splash.isFinishing());

        // After 3 s of looper time the splash finishes and starts MainActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the splash's own intent, as in the real hand-off.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        shadowOf(getMainLooper()).idle();
        // All four static flags are set once MainActivity is set up.
        assertTrue(MainActivity.isRunning && MainActivity.isAlive && MainActivity.launched && MainActivity.mainLaunched);
        ViewPager pager = main.viewPager;
        assertEquals(3, main.tabLayout.getTabCount());
        assertEquals("首页", main.tabLayout.getTabAt(0).getText());
        // The first tab's fragment is resumed; tabs 1 and 2 only need created views.
        assertTrue(main.fragments[0] instanceof NewMainFragment && main.fragments[0].isResumed());
        assertTrue(main.fragments[1] instanceof FunctionFragment && main.fragments[1].getView() != null);
        assertTrue(main.fragments[2] instanceof VideoFragment && main.fragments[2].getView() != null);
        assertEquals(0, pager.getCurrentItem());

        // Pause, stop and destroy must clear all four static flags, so no launch state carries
        // into later tests.
        controller.pause().stop().destroy();
        assertFalse(MainActivity.isRunning || MainActivity.isAlive || MainActivity.launched || MainActivity.mainLaunched);
    }
}
