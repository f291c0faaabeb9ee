/*
 * Robolectric test for the running-app list screen, which reads its apps from the static appCache
 * on BatteryActivity. The test fills that cache from the app scanner and opens the screen with a
 * type and a tip. It then unchecks one row, presses the clean button, and checks which package was
 * stopped and what extras reach the clean animation screen. A null cache must make the screen
 * finish during setup.
 */
package com.cyrelor.word.modules.powerOptimize.activities;

import static com.cyrelor.word.modules.BoostTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.bx.ads.AppItem;
import com.bx.ads.AppScanner;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.CleanAnimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListsActivityTest {

    /** The stored list shows checked; unchecked rows are spared by the clean. */
    @Test
    public void listCleansCheckedApps() {
        installApps();
        List<AppItem> apps = AppScanner.getInstance().getRunningAppList(app(), 0);
        // The stored item is unchecked here, yet both rows are asserted checked below.
        apps.get(0).setChecked(false);
        BatteryActivity.appCache.setItems(apps);
        AppListsActivity a = Robolectric.buildActivity(AppListsActivity.class,
                new Intent().putExtra("type", 0).putExtra("tip", "45 分钟")).setup().get();
        idle(50);
        assertEquals("2", a.tv_count.getText().toString());
        assertEquals("45 分钟", a.tvTip.getText().toString());
        assertEquals("一键省电", a.tvClean.getText().toString());
        assertEquals(2, a.recycleview.getChildCount());
        CheckBox chat = a.recycleview.getChildAt(0).findViewById(R.id.clean_app_check);
        CheckBox game = a.recycleview.getChildAt(1).findViewById(R.id.clean_app_check);
        assertTrue(chat.isChecked() && game.isChecked());
        // Unchecking the game row leaves the chat app as the one stopped, which lastKilled
        // confirms.
        click(game);
        click(a.tvClean);
        assertEquals("com.example.chat", lastKilled());
        Intent anim = shadowOf(a).getNextStartedActivity();
        assertEquals(CleanAnimActivity.class.getName(), anim.getComponent().getClassName());
        assertEquals(2, anim.getIntExtra("app_num", 0));
        assertEquals("45 分钟", anim.getStringExtra("tip"));

        // This runs only after the first screen is done with the cache; with a null list a new
        // screen finishes during setup.
        BatteryActivity.appCache.setItems(null);
        assertTrue(Robolectric.buildActivity(AppListsActivity.class).setup().get().isFinishing());
    }
}
