/*
 * Robolectric test of the phone boost screen, using BoostTests helpers to install apps, set memory
 * figures, wait on conditions, click views and read the last killed package. It starts
 * NewBoostActivity three times. The first run checks the scan, the memory figure and the keep
 * dialog on back. The second checks the one-tap button that opens AppListsActivity, and the third
 * the finish button that kills an app and opens CleanAnimActivity.
 */
package com.cyrelor.word.modules.phoneBoost;

import static com.cyrelor.word.modules.BoostTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bx.ads.CleanItem;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.powerOptimize.activities.AppListsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewBoostActivityTest {

    /** Scan, used memory, details after the animation, both buttons, the keep dialog. */
    @Test
    public void scanShowsMemoryThenBoosts() throws Exception {
        installApps();
        // Both figures are MiB shifted into bytes; (4000 − 1000) / 4000 = 75%, the figure tvCount
        // shows.
        setMemory(4000L << 20, 1000L << 20);
        NewBoostActivity a = Robolectric.buildActivity(NewBoostActivity.class).setup().get();
        assertEquals("75%", a.tvCount.getText().toString());
        List<CleanItem> stored = NewMainFragment.cleanData.getCleanItems();
        // The scan also stores its findings in the static NewMainFragment.cleanData, here two
        // items with "聊天" first.
        assertEquals(2, stored.size());
        assertEquals("聊天", stored.get(0).getAppName());
        assertEquals(View.GONE, a.groupDetail.getVisibility());
        // The detail group stays hidden until the scan animation ends, so the test waits for it.
        waitUntil(() -> a.groupDetail.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.groupDetail.getVisibility());
        assertEquals("运行内存已占用", a.tvProgress.getText().toString());

        // Back opens the keep dialog: keep_continue stays on the screen, while keep_leave starts
        // MainActivity and finishes.
        a.onBackPressed();
        clickKeepDialog(R.id.keep_continue);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        clickKeepDialog(R.id.keep_leave);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        NewBoostActivity b = Robolectric.buildActivity(NewBoostActivity.class).setup().get();
        click(b.findViewById(R.id.btn_one_speed));
        Intent list = shadowOf(b).getNextStartedActivity();
        assertEquals(AppListsActivity.class.getName(), list.getComponent().getClassName());
        // Both follow-up screens, the app list and the clean animation, receive type 7 in their
        // intent.
        assertEquals(7, list.getIntExtra("type", 0));

        NewBoostActivity c = Robolectric.buildActivity(NewBoostActivity.class).setup().get();
        click(c.findViewById(R.id.btn_speed_finish));
        assertEquals("com.example.game", lastKilled());
        Intent anim = shadowOf(c).getNextStartedActivity();
        assertEquals(CleanAnimActivity.class.getName(), anim.getComponent().getClassName());
        assertEquals(7, anim.getIntExtra("type", 0));
        assertTrue(c.isFinishing());
    }
}
