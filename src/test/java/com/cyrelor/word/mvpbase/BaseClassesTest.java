/*
 * Robolectric tests for the base activity and fragment classes, exercised through app screens.
 * FeedBackActivity covers binding and unbinding its toolbar, and CoolActivity covers the layout id
 * and setup hook. FunctionFragment covers lazy loading: page views are counted from ShadowLog
 * lines under Logger.TAG that start with event page_show. The fragment test also posts an EventBus
 * message and checks that an ad view gets hidden.
 */
package com.cyrelor.word.mvpbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bx.ads.EventMessage;
import com.bx.ads.Logger;
import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.main.activity.FeedBackActivity;
import com.cyrelor.word.modules.main.fragment.FunctionFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {

    /**
     * Runs every task queued on the main looper, so work posted by lifecycle or visibility changes
     * is done before the next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts only lines under Logger.TAG since the last ShadowLog.clear(); other tags and other
     * event names are skipped.
     */
    private static int pageShows() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            if (item.msg.startsWith("event page_show")) n++;
        }
        return n;
    }

    /** Layout, binding, then the hook: FeedBackActivity's initData sets up its bound toolbar. */
    @Test
    public void activityBindsBeforeHooksAndUnbindsOnDestroy() {
        ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class).setup();
        FeedBackActivity a = c.get();
        assertNotNull(a.getSupportActionBar());
        // 4 is the ActionBar DISPLAY_HOME_AS_UP flag.
        assertTrue((a.getSupportActionBar().getDisplayOptions() & 4) != 0); // home as up
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
        c.destroy();
        // A null toolbar after destroy shows the unbind step ran, not merely that the activity
        // finished.
        assertNull(a.mToolbar);
    }

    /** getLayoutResId() is the layout and setupPage() the hook for CoolActivity. */
    @Test
    public void layoutResIdAndSetupPage() {
        CoolActivity a = Robolectric.buildActivity(CoolActivity.class).setup().get();
        // Only passes if the toolbar field was bound and given its title before setup() returned.
        assertEquals("手机降温", a.toolbar.getTitle().toString());
    }

    /** The tools tab loads once, after it becomes visible, and counts one page_show per showing. */
    @Test
    public void lazyLoadRunsOnceAfterVisible() {
        ShadowLog.clear();
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FunctionFragment f = new FunctionFragment();
        // The hint is set false before the fragment is added, so creating its view alone must not
        // load data.
        f.setUserVisibleHint(false);
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        assertFalse(f.isDataLoaded);

        f.setUserVisibleHint(true);
        idle();
        assertTrue(f.isDataLoaded);
        assertEquals(1, pageShows());

        // Hiding then showing again must log a second page_show while isDataLoaded keeps the load
        // from running again.
        f.setUserVisibleHint(false);
        f.setUserVisibleHint(true);
        idle(); // a second onLazyLoad would register twice on the bus and throw
        assertEquals(2, pageShows());

        // AdActivity's EventMessage through the EventBus reaches the MessageEvent subscriber.
        EventBus.getDefault().post(new EventMessage(80025));
        // The subscriber must hide adViewGroup1 by the time post returns, since the looper is not
        // drained here.
        assertEquals(View.GONE, f.adViewGroup1.getVisibility());
        c.destroy();
    }
}
