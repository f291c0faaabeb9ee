/*
 * Drives CleanAnimActivity end to end with the fake apps from BoostTests. It feeds the running-app
 * list into the shared NewMainFragment.cleanData, starts the activity with type 7, and checks
 * three things: that home and back don't leave while it runs, that the app icons cycle, and what
 * it leaves behind once it finishes. The test instance subscribes to the default EventBus, so
 * MessageEvents posted during the run collect in events. It registers before the activity starts
 * and unregisters at the end. Waits go through waitUntil because part of the animation runs on
 * real time.
 */
package com.cyrelor.word.modules;

import static com.cyrelor.word.modules.BoostTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bx.ads.MessageEvent;
import com.bx.ads.Preferences;
import com.bx.ads.ProcessManager;
import com.bx.ads.RunningAppInfo;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.result.NewResultActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleanAnimActivityTest {
    /**
     * Filled by onEvent while the test is registered; only the first entry's code is checked after
     * the run.
     */
    public final List<MessageEvent> events = new ArrayList<>();

    /**
     * With no thread mode given, EventBus delivers each posted MessageEvent on the posting thread
     * while this instance is registered.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    /** Icons cycle, then stats, notification and the result page; home and back while running. */
    @Test
    public void animationRecordsStatsAndOpensResult() throws Exception {
        // Must come first: it installs two user apps and one system app, runs async tasks inline
        // and pauses the Choreographer so animations advance only with idle.
        installApps();
        List<RunningAppInfo> apps = ProcessManager.getInstance().queryRunningApps(app(), 0);
        // The activity shows icons from this static holder; the identity check on apps.get(1)
        // below depends on it holding this exact list.
        NewMainFragment.cleanData.setApps(apps);
        EventBus.getDefault().register(this);
        // Type 7 selects the title set on the toolbar, and the same value is passed on to the
        // result page.
        CleanAnimActivity a = Robolectric.buildActivity(CleanAnimActivity.class, new Intent().putExtra("type", 7)).setup().get();
        assertEquals("手机加速", a.toolbar.getTitle().toString());

        // Home while the animation runs does not leave; it only shows a toast.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals("正在清理，请稍等", ShadowToast.getTextOfLatestToast());
        // Back opens the keep dialog instead; keep_continue closes it and the activity keeps
        // running.
        a.onBackPressed();
        clickKeepDialog(R.id.keep_continue);
        assertFalse(a.isFinishing());

        // Once animIndex reaches 2, img_app must hold the very drawable of the second app,
        // compared with assertSame.
        waitUntil(() -> a.animIndex == 2);
        assertSame(apps.get(1).getIcon(), a.img_app.getDrawable());
        waitUntil(a::isFinishing);
        // The run stores a timestamp under phone_boost_time, so any positive value passes.
        assertTrue(Preferences.getInstance().getLong("phone_boost_time", 0L) > 0);
        assertEquals(80002, events.get(0).getCode());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted under id 10003 only needs to exist here.
        assertNotNull(shadowOf(nm).getNotification(10003));
        // getNextStartedActivity removes the intent it returns, so it can be read only once.
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(NewResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(7, result.getIntExtra("type", 0));
        assertEquals("手机加速", result.getStringExtra("title"));
        // result_tip is speedPercent followed by a percent sign, e.g. 35 gives "35%".
        assertEquals(a.speedPercent + "%", result.getStringExtra("result_tip"));
        assertTrue(a.isFinishing());
        // Leaves the shared default bus without a reference to this test instance.
        EventBus.getDefault().unregister(this);
    }
}
