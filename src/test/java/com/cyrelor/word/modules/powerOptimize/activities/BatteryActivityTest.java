/*
 * Robolectric tests for the battery-saving screen, using the BoostTests helpers to install apps
 * and set the battery to 50%. The screen shows a time-gained tip at once and runs a progress count
 * to 100%. It then reveals the detail group with the app count. Back asks through a keep dialog,
 * the clean button opens the clean animation, and the detail button opens AppListsActivity, each
 * carrying the same tip. The second test holds the scan's AsyncTask until the progress has ended,
 * so the count must still be filled in late.
 */
package com.cyrelor.word.modules.powerOptimize.activities;

import static com.cyrelor.word.modules.BoostTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrelor.word.R;
import com.cyrelor.word.modules.CleanAnimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {

    /** Time gained from the battery level, progress to 100, details, buttons, keep dialog. */
    @Test
    public void scanShowsTimeGainedThenCleans() throws Exception {
        installApps();
        setBattery(50);
        BatteryActivity a = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        // The tip is read right after setup, so it follows from the 50% battery level alone.
        assertEquals("1 小时 12 分钟", a.tv_tip.getText().toString());
        // One second in, the progress has not finished: the details stay hidden and back goes to
        // the keep dialog instead of closing.
        idle(1000);
        assertEquals(View.GONE, a.groupDetail.getVisibility());
        a.onBackPressed();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.keep_text);
        assertTrue(text.getText().toString().contains("电量剩余50%"));
        // Continuing keeps the activity alive; the later assertFalse on isFinishing depends on
        // this choice.
        clickKeepDialog(R.id.keep_continue);
        idle(2000);
        waitUntil(() -> a.groupDetail.getVisibility() == View.VISIBLE);
        assertEquals("100%", a.bsProgress.getText().toString());
        assertEquals(View.GONE, a.bsProgress.getVisibility());
        assertEquals(View.VISIBLE, a.groupDetail.getVisibility());
        assertEquals("2", a.tvCount.getText().toString());
        assertEquals("耗电应用（个）", a.tvProgress.getText().toString());
        assertFalse(a.isFinishing());

        // The game package is the one stopped here, and the animation gets type 0, both apps
        // counted and the same tip.
        click(a.findViewById(R.id.btn_clean));
        assertEquals("com.example.game", lastKilled());
        Intent anim = shadowOf(a).getNextStartedActivity();
        assertEquals(CleanAnimActivity.class.getName(), anim.getComponent().getClassName());
        assertEquals(0, anim.getIntExtra("type", -1));
        assertEquals(2, anim.getIntExtra("app_num", 0));
        assertEquals("1 小时 12 分钟", anim.getStringExtra("tip"));

        // A fresh screen is used so the detail button is tried without a clean having run.
        BatteryActivity b = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        click(b.findViewById(R.id.btn_detail));
        Intent list = shadowOf(b).getNextStartedActivity();
        assertEquals(AppListsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1 小时 12 分钟", list.getStringExtra("tip"));
    }

    /** A scan that ends after the progress still gives the count. */
    @Test
    public void scanEndingAfterTheProgressUpdatesTheCount() throws Exception {
        installApps();
        setBattery(50);
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask is parked in the list instead of running, so the progress animation can
        // finish before the scan has delivered any app.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        BatteryActivity a = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        waitUntil(() -> a.groupDetail.getVisibility() == View.VISIBLE);
        assertEquals("0", a.tvCount.getText().toString());
        // Running the parked tasks now delivers the scan late; the count must move from 0 to 2.
        held.forEach(Runnable::run);
        idle(10);
        assertEquals("2", a.tvCount.getText().toString());
    }
}
