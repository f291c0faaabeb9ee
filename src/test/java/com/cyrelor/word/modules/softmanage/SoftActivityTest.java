/*
 * Robolectric test for the software-management hub. It seeds the static app data on
 * NewMainFragment with two installed apps and one APK, then checks the module titles and sizes.
 * Each module must open SoftManageActivity on its own tab. Back shows a keep dialog while
 * leftovers remain, but once both lists are empty it closes the screen without one.
 */
package com.cyrelor.word.modules.softmanage;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bx.ads.AppData;
import com.bx.ads.DrawableItem;
import com.bx.ads.FileItem;
import com.bx.ads.InstalledApp;
import com.bx.ads.SizeFormatter;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.view.TransitionModuleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoftActivityTest {

    @Test
    public void modulesShowStoredScansOpenTabsAndBackAsksWhileLeftoversRemain() {
        // appCache points at the same AppData object, so apps and APKs added through either field
        // land in one instance.
        NewMainFragment.appData = new AppData();
        NewMainFragment.appCache = NewMainFragment.appData;
        NewMainFragment.appData.getAppList().add(app("笔记", 0, 100));
        // A last-used time of 0 counts as four weeks unused and the current time does not, giving
        // one unused app; the cache module sums 100 + 50 = 150 bytes.
        NewMainFragment.appData.getAppList().add(app("游戏", System.currentTimeMillis(), 50));
        FileItem apk = new FileItem();
        apk.appName = "old.apk";
        apk.apkSize = 300;
        NewMainFragment.appCache.getApps().add(apk);

        ActivityController<SoftActivity> controller = Robolectric.buildActivity(SoftActivity.class).setup();
        SoftActivity activity = controller.get();
        assertEquals("1款4周未使用的应用", title(activity.module_noUser));
        assertEquals("1个无用安装包", title(activity.moduleApk));
        assertEquals(SizeFormatter.format(300), ((TextView) activity.moduleApk.findViewById(R.id.tv_module_size)).getText().toString());
        assertEquals(SizeFormatter.format(150), ((TextView) activity.moduleCache.findViewById(R.id.tv_module_size)).getText().toString());

        // Each pair is a module position and its expected tab index: the unused-app module opens
        // tab 0, the APK module tab 2 and the cache module tab 1.
        int[][] tabs = {{0, 0}, {1, 2}, {2, 1}};
        TransitionModuleItem[] modules = {activity.module_noUser, activity.moduleApk, activity.moduleCache};
        for (int[] tab : tabs) {
            modules[tab[0]].performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(SoftManageActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(started.getBooleanExtra("FROM_HOME", false));
            assertEquals(tab[1], started.getIntExtra("index", -1));
        }

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names the one APK and the one unused app; the screen stays open until leave
        // is pressed.
        assertTrue(((TextView) dialog.findViewById(R.id.keep_text)).getText().toString().startsWith("还有1个无用安装包，1款4周未使用的应用"));
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.keep_leave).performClick();
        assertTrue(activity.isFinishing());

        // With both lists emptied there is nothing to keep, so back on a new screen finishes it
        // once the looper runs.
        NewMainFragment.appData.setAppList(new ArrayList<DrawableItem>());
        NewMainFragment.appCache.setApps(new ArrayList<DrawableItem>());
        SoftActivity empty = Robolectric.buildActivity(SoftActivity.class).setup().get();
        empty.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(empty.isFinishing());
    }

    /**
     * Builds an installed app with only its name, last-used time and cache size set; every other
     * field keeps its default.
     */
    private static InstalledApp app(String name, long lastUsed, long cache) {
        InstalledApp app = new InstalledApp();
        app.appName = name;
        app.lastUsedTime = lastUsed;
        app.cacheSize = cache;
        return app;
    }

    /**
     * Reads a module item's title through its title view id.
     */
    private static String title(TransitionModuleItem item) {
        return ((TextView) item.findViewById(R.id.tv_module_title)).getText().toString();
    }
}
