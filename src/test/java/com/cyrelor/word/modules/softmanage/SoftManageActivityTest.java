/*
 * Robolectric tests for the software-management screen and its uninstall, cleaning and
 * install-package tabs. Apps are faked in the shadow package manager with storage stats, usage
 * access is set through the shadow AppOpsManager, and APK files are written to external storage.
 * Each test opens the screen through start, waits for the scan, then checks tabs, lists, dialogs,
 * started intents and the shared static AppData on NewMainFragment. EventBus refresh events are
 * gathered in refreshCodes, and every controller is torn down after the test so no screen outlives
 * it.
 */
package com.cyrelor.word.modules.softmanage;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.ads.AppData;
import com.bx.ads.DrawableItem;
import com.bx.ads.MessageEvent;
import com.bx.ads.Preferences;
import com.bx.ads.SizeFormatter;
import com.bx.ads.SortEvent;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoftManageActivityTest {
    /**
     * The application context is shared with the shadows, so packages, stats and app-op modes set
     * through it are what the screen sees.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every controller made by start is kept here so tearDown can pause, stop and destroy it in
     * order.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Codes of every MessageEvent delivered to this test while it is registered, in arrival order.
     */
    private final List<Integer> refreshCodes = new ArrayList<>();

    @Before
    public void setUp() {
        // The static AppData outlives a test, so a new one is set before each; appCache aliases
        // the same object so both fields see one set of lists.
        NewMainFragment.appData = new AppData();
        NewMainFragment.appCache = NewMainFragment.appData;
        // Registers onMessageEvent on the default bus; tearDown must unregister, or a finished
        // test instance would keep receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Records each event's code; the APK test looks for 80016 here.
        refreshCodes.add(event.getCode());
    }

    @Test
    public void scanShowsTabsAtIndexAndUsageAccessLeadsToRescan() throws Exception {
        install("com.example.notes", "笔记", 3000, 500);
        // With usage access ignored, a dialog asking for it appears after the scan, and the test
        // presses its positive button below.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        // Index 2 selects the third tab, which the pager check below confirms.
        SoftManageActivity activity = start(new Intent().putExtra("index", 2));
        // The group turns visible once the scan has listed apps, so the reads below see finished
        // data.
        waitFor(() -> activity.group.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.tv_tip.getVisibility());
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("软件卸载", activity.tabLayout.getTabAt(0).getText());
        assertEquals("软件清理", activity.tabLayout.getTabAt(1).getText());
        assertEquals("安装包", activity.tabLayout.getTabAt(2).getText());
        assertEquals(2, activity.viewPager.getCurrentItem());
        // The sizes come from the storage stats set in install: 3000 code bytes and 500 cache
        // bytes.
        DrawableItem app = NewMainFragment.appData.getAppList().get(0);
        assertEquals("笔记", app.getName());
        assertEquals(3000, app.getApkSize());
        assertEquals(500, app.getCacheSize());

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The main looper is advanced so the click's started activity is recorded before it is
        // read.
        settle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        // Request code 10 marks the settings result that leads to a rescan; the masked flag must
        // be 0, so the settings screen is started without FLAG_ACTIVITY_NEW_TASK.
        assertEquals(10, settings.requestCode);
        assertEquals(0, settings.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // A second app is installed before the result returns, so only a rescan can list it.
        install("com.example.game", "游戏", 100, 0);
        // Even a cancelled result triggers the rescan, which must now find both apps, the new one
        // second.
        shadowOf(activity).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        waitFor(() -> NewMainFragment.appData.getAppList().size() == 2);
        assertEquals("游戏", NewMainFragment.appData.getAppList().get(1).getName());
    }

    /** A screen left while its scan runs keeps the scan and shows no usage-access dialog. */
    @Test
    public void screenLeftWhileScanningShowsNoDialog() throws Exception {
        install("com.example.notes", "笔记", 3000, 500);
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        List<Runnable> held = new ArrayList<>();
        // AsyncTasks are parked instead of run, so the scan can finish only after the screen has
        // been destroyed.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Robolectric.buildActivity(SoftManageActivity.class, new Intent(context, SoftManageActivity.class))
                .setup().pause().stop().destroy();
        // Running the parked work after destroy must still fill appData with the one app, yet
        // raise no dialog for the dead screen.
        held.forEach(Runnable::run);
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, NewMainFragment.appData.getAppList().size());
    }

    @Test
    public void scanAnimationPlaysAndStaysWhileNoAppIsFound() throws Exception {
        // No package is installed, so the scan finds nothing.
        SoftManageActivity activity = start(new Intent());
        // The animation composition loads asynchronously; its progress means something only once
        // it is set.
        waitFor(() -> activity.lottieAnimView.getComposition() != null);
        settle();
        // Progress above 0 after the settle shows the animation is running, while the result group
        // stays hidden because no app was found.
        assertTrue(activity.lottieAnimView.getProgress() > 0);
        assertEquals(View.VISIBLE, activity.lottieAnimView.getVisibility());
        assertEquals(View.GONE, activity.group.getVisibility());
    }

    @Test
    public void configWithoutUninstallLeavesTheTabOut() throws Exception {
        // An "uninstall" preference of 1 removes the uninstall tab, so only two tabs remain and
        // the cleaning tab moves to index 0.
        Preferences.putInt("uninstall", 1);
        SoftManageActivity activity = start(new Intent().putExtra("FROM_HOME", true));
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("软件清理", activity.tabLayout.getTabAt(0).getText());
    }

    @Test
    public void uninstallTabStartsSystemUninstallAndDropsRemovedPackage() throws Exception {
        // With zero cache bytes, the row is expected to advise uninstalling.
        install("com.example.notes", "笔记", 3000, 0);
        SoftManageActivity activity = start(new Intent());
        waitFor(() -> activity.group.getVisibility() == View.VISIBLE);
        // The uninstall tab is page 0 and the cleaning tab page 1 in pageFragments.
        RecyclerView list = ((AppUninstallListFragment) activity.pageFragments.get(0)).recyclerView;
        View row = row(list, 0);
        assertEquals("笔记", ((TextView) row.findViewById(R.id.item_uninstall_name_tv)).getText().toString());
        assertEquals("建议卸载", ((TextView) row.findViewById(R.id.item_uninstall_advice_tv)).getText().toString());

        row.findViewById(R.id.item_uninstall_uninstall_tv).performClick();
        // The row button hands the uninstall to the system through ACTION_DELETE with a package
        // URI.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());

        // The screen reacts to the removal broadcast by dropping the package from both tab lists
        // and from the shared app data.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, ((AppListsFragment) activity.pageFragments.get(1)).adapter.getItemCount());
        assertTrue(NewMainFragment.appData.getAppList().isEmpty());
    }

    @Test
    public void cleaningTabShowsSizesAndMenuSelectsAllAndInverts() throws Exception {
        install("com.example.notes", "笔记", 3000, 500);
        install("com.example.game", "游戏", 100, 0);
        SoftManageActivity activity = start(new Intent().putExtra("index", 1));
        waitFor(() -> activity.group.getVisibility() == View.VISIBLE);
        AppListsFragment page = (AppListsFragment) activity.pageFragments.get(1);
        View row = row(page.recyclerView, 0);
        assertEquals("笔记", ((TextView) row.findViewById(R.id.label)).getText().toString());
        // The shown size is 3000 code bytes plus 500 more; install sets both data and cache bytes
        // to 500, giving 3500.
        assertEquals(SizeFormatter.format(3500), ((TextView) row.findViewById(R.id.tv_cache_size)).getText().toString());
        // An unchecked row shows the red check icon.
        assertEquals(R.drawable.icon_check_red, checkIcon(row));

        // Select-all checks every row; row lays the list out again so the rebound icons are read.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_select));
        settle();
        assertEquals(R.drawable.icon_checked, checkIcon(row(page.recyclerView, 0)));
        assertEquals(R.drawable.icon_checked, checkIcon(row(page.recyclerView, 1)));
        // Trace: after select-all both rows are checked; this click unchecks row 1, so invert
        // leaves row 0 unchecked and row 1 checked.
        row(page.recyclerView, 1).findViewById(R.id.iv_check_status).performClick();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_invert));
        settle();
        assertFalse(page.adapter.getData().get(0).isChecked());
        assertTrue(page.adapter.getData().get(1).isChecked());
    }

    @Test
    public void installPackagesTabSelectsSortsAndDeletes() throws Exception {
        // Two APKs of 10 and 300 bytes plus a text file; only the .apk files are listed, so the
        // wait below expects two items.
        File small = apk("Download/small.apk", 10);
        File big = apk("backup/big.apk", 300);
        apk("Download/notes.txt", 5);
        // Usage access is allowed, so no dialog gets in the way of the APK flow.
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        SoftManageActivity activity = start(new Intent().putExtra("FROM_HOME", true).putExtra("index", 2));
        ApkManageFrament page = (ApkManageFrament) activity.pageFragments.get(2);
        waitFor(() -> page.adapter.getItemCount() == 2);
        // The APK scan posts refresh code 80016 on the bus.
        assertTrue(refreshCodes.contains(80016));
        assertEquals(2, NewMainFragment.appData.getApkList().size());

        // Sort codes 6 and 5 both leave the 300-byte APK first, so row 1 below is the 10-byte one.
        EventBus.getDefault().post(new SortEvent(6));
        assertEquals("big.apk", page.adapter.getData().get(0).getName());
        EventBus.getDefault().post(new SortEvent(5));
        assertEquals("big.apk", page.adapter.getData().get(0).getName());
        settle();
        row(page.recyclerView, 1).findViewById(R.id.iv_check_status).performClick();
        // Selecting the small APK gives one file of 10 bytes.
        assertEquals("（1个文件，" + SizeFormatter.format(10) + "）", page.tv_count.getText().toString());
        settle();
        page.getView().findViewById(R.id.ll_select_all).performClick();
        settle();
        // Select-all adds the big one: 10 + 300 = 310 bytes over two files.
        assertEquals("（2个文件，" + SizeFormatter.format(310) + "）", page.tv_count.getText().toString());
        row(page.recyclerView, 0).findViewById(R.id.iv_check_status).performClick();
        // With one row unchecked, the select-all icon goes back to the red unchecked look.
        assertEquals(R.drawable.icon_check_red, shadowOf(page.img_select.getDrawable()).getCreatedFromResId());
        settle();
        page.getView().findViewById(R.id.ll_select_all).performClick();
        settle();
        // Select-all again restores both rows, so the delete below runs on two files.
        assertEquals(2, page.selectedList.size());

        // Cleared so the check after the delete proves the delete itself posts 80016.
        refreshCodes.clear();
        page.getView().findViewById(R.id.tv_delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(small.exists() || big.exists());
        assertEquals(0, page.adapter.getItemCount());
        // After the delete, the shared app list is empty and the count label shows zero files.
        assertTrue(NewMainFragment.appCache.getApps().isEmpty());
        assertEquals("（0个文件）", page.tv_count.getText().toString());
        assertTrue(refreshCodes.contains(80016));
    }

    /**
     * Sets the component on the given intent, drives the screen through setup to resumed, records
     * the controller for tearDown, and settles so posted work lands before the test reads views.
     */
    private SoftManageActivity start(Intent intent) {
        intent.setClass(context, SoftManageActivity.class);
        ActivityController<SoftManageActivity> c = Robolectric.buildActivity(SoftManageActivity.class, intent).setup();
        controllers.add(c);
        settle();
        return c.get();
    }

    /**
     * Fakes an installed app: a package with a label and a green icon in the shadow package
     * manager, plus storage stats on the default volume for the current user. The cacheBytes value
     * fills both dataBytes and cacheBytes. The method is public and static so other tests can use
     * it.
     */
    public static void install(String pkg, String label, long codeBytes, long cacheBytes) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.GREEN));
        StorageStats stats = new StorageStats();
        stats.codeBytes = codeBytes;
        stats.dataBytes = cacheBytes;
        stats.cacheBytes = cacheBytes;
        shadowOf(context.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    /**
     * Sets the GET_USAGE_STATS app-op mode for this app's uid and package; the tests use
     * MODE_IGNORED to get the access dialog and MODE_ALLOWED to skip it.
     */
    private void setUsageAccess(int mode) {
        shadowOf(context.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    /**
     * Writes a zero-filled file of the given size under external storage, creating the parent
     * folders first; the file name decides whether the screen counts it as an APK.
     */
    private File apk(String path, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Lays the list out at 480 by 800 so the holder at the given position is created; a position
     * outside the laid-out area gives a null holder and a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the resource id the row's check drawable was created from, as recorded by the
     * Robolectric shadow, so icons compare by id.
     */
    private static int checkIcon(View row) {
        ImageView icon = row.findViewById(R.id.iv_check_status);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Advances the main looper clock by 600 ms, running the delayed messages that fall due in that
     * span as well as those already due.
     */
    private static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Polls up to 200 times, sleeping 20 ms and draining the main looper each round, about 4 s in
     * all, so background threads get real time to finish. The final assert fails the test if the
     * condition still does not hold.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
