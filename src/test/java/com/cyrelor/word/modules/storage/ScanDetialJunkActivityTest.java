/*
 * Robolectric tests for the junk scan and clean screen. Before each test, makeJunk writes files
 * under external storage: a 1000-byte APK and a 500-byte video under GDTDOWNLOAD, and six 100-byte
 * logs, a 200-byte tmp file and a 4000-byte photo under Download. The tests check the ad and
 * system groups the scan builds, the checkbox rules between groups and their children, the pinned
 * header and a recycled group row. They also check a clean that deletes the selected files,
 * updates the stored clean size and opens the result screen.
 */
package com.cyrelor.word.modules.storage;

import android.graphics.drawable.Drawable;
import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bx.ads.CacheItemBase;
import com.bx.ads.Preferences;
import com.bx.ads.SizeFormatter;
import com.bx.ads.SystemJunkItem;
import com.cyrelor.word.R;
import com.cyrelor.word.junkclean.view.CacheLoadingView;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.result.NewResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanDetialJunkActivityTest {
    /**
     * The external storage root, set in makeJunk before any file is written.
     */
    File root;

    @Before
    public void makeJunk() throws Exception {
        root = Environment.getExternalStorageDirectory();
        write("GDTDOWNLOAD/a.apk", 1000);
        write("GDTDOWNLOAD/video/b.mp4", 500);
        for (int i = 0; i < 6; i++) {
            write("Download/app" + i + ".log", 100);
        }
        write("Download/work.tmp", 200);
        // The photo is not junk: it lands in no group and must survive the clean.
        write("Download/photo.jpg", 4000);
    }

    void write(String path, int bytes) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /**
     * Polls up to 300 times, sleeping 10 ms and draining the main looper each round, about 3 s in
     * all; the test fails if the condition never holds.
     */
    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Grants both storage permissions before the screen is built so the scan starts at once, then
     * waits until the system group is loaded and the clean button is enabled.
     */
    ScanDetialJunkActivity scanned() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanDetialJunkActivity activity = Robolectric.buildActivity(ScanDetialJunkActivity.class).setup().get();
        waitFor(() -> activity.systemGroup.loaded && activity.cleanButton.isEnabled());
        return activity;
    }

    /**
     * Idles first so pending adapter changes apply, then lays the list out at width 480 and the
     * given height; a smaller height leaves fewer rows as children.
     */
    static void lay(ScanDetialJunkActivity activity, int height) {
        shadowOf(getMainLooper()).idle();
        activity.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        activity.listView.layout(0, 0, 480, height);
    }

    /**
     * Searches only the rows laid out now, trying the item title and then the group title; returns
     * null when no visible row has that title.
     */
    View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.details_item_title);
            if (text == null) {
                text = list.getChildAt(i).findViewById(R.id.details_group_title);
            }
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void scanFillsGroupsAfterSpinning() throws Exception {
        // No permission is granted yet, so the ad row shows an unfinished spinner and an empty
        // size.
        ScanDetialJunkActivity activity = Robolectric.buildActivity(ScanDetialJunkActivity.class).setup().get();
        lay(activity, 1000);
        View adRow = row(activity.listView, "广告垃圾");
        CacheLoadingView spinner = adRow.findViewById(R.id.details_item_checkbox);
        assertFalse(spinner.getFinishLoading());
        assertEquals("", ((TextView) adRow.findViewById(R.id.details_item_size)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 1 with result 0, which is PERMISSION_GRANTED, stands for the user granting
        // storage access.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        waitFor(() -> activity.systemGroup.loaded);

        assertEquals(1, activity.adGroup.children.size());
        CacheItemBase ads = activity.adGroup.children.get(0);
        assertEquals("广点通广告缓存", ads.getName());
        // Both GDTDOWNLOAD files form a single ad item of 1000 + 500 = 1500 bytes, selected by
        // default.
        assertEquals(1500, ads.getSize());
        assertTrue(ads.isSelected());
        // The seven system items are the six logs and work.tmp; only the logs start selected and
        // only work.tmp needs a warning, so the group is partly selected.
        assertEquals(7, activity.systemGroup.children.size());
        for (CacheItemBase item : activity.systemGroup.children) {
            boolean log = item.getPath().endsWith(".log");
            assertEquals(log, item.isSelected());
            assertEquals(!log, ((SystemJunkItem) item).needsWarning());
        }
        assertTrue(activity.systemGroup.partiallySelected);
        // The total is 2300 = 1500 ad bytes + 6 × 100 log bytes + 200 tmp bytes; the photo is not
        // counted.
        assertEquals(SizeFormatter.format(2300), activity.totalText.getText().toString());
        assertEquals(2300, NewMainFragment.junkSize);

        // Laying out again rebinds the row, so the finished spinner and the size text are read.
        lay(activity, 1000);
        adRow = row(activity.listView, "广告垃圾");
        assertTrue(((CacheLoadingView) adRow.findViewById(R.id.details_item_checkbox)).getFinishLoading());
        assertEquals(SizeFormatter.format(1500),
                ((TextView) adRow.findViewById(R.id.details_item_size)).getText().toString());
        assertNotNull(row(activity.listView, "广点通广告缓存"));
    }

    @Test
    public void checkboxesChangeSelectionAndHeaderFollowsGroup() throws Exception {
        ScanDetialJunkActivity activity = scanned();
        // Captured while the button is enabled, to compare with its look once nothing is selected.
        Drawable enabledLook = activity.cleanButton.getBackground().getCurrent();
        lay(activity, 1000);
        ScanDetialJunkActivity.JunkGroup system = activity.systemGroup;

        // work.tmp was the only unselected system item, so checking it selects the whole group.
        row(activity.listView, "work.tmp").findViewById(R.id.details_item_checkbox).performClick();
        assertTrue(system.selected);
        assertFalse(system.partiallySelected);
        lay(activity, 1000);
        // Unchecking the only ad item unchecks the ad group as well.
        row(activity.listView, "广点通广告缓存").findViewById(R.id.details_item_checkbox).performClick();
        assertFalse(activity.adGroup.selected);
        assertFalse(activity.adGroup.children.get(0).isSelected());

        lay(activity, 1000);
        // The system header's checkbox unchecks every child; with nothing selected anywhere, the
        // clean button disables and its background drawable changes.
        row(activity.listView, "系统垃圾").findViewById(R.id.details_item_checkbox).performClick();
        assertFalse(system.selected);
        for (CacheItemBase item : system.children) {
            assertFalse(item.isSelected());
        }
        assertFalse(activity.cleanButton.isEnabled());
        assertNotSame(enabledLook, activity.cleanButton.getBackground().getCurrent());

        // With a 200-pixel list scrolled to position 4, the pinned header must be visible and name
        // the system group.
        lay(activity, 200);
        activity.listView.setSelection(4);
        lay(activity, 200);
        assertTrue(activity.listView.headerVisible);
        assertEquals("系统垃圾", ((TextView) activity.listView.headerView
                .findViewById(R.id.details_group_title)).getText().toString());
    }

    /** A group row recycled from a loaded group toggles nothing while its new group loads. */
    @Test
    public void recycledRowOfALoadingGroupTogglesNoOtherGroup() throws Exception {
        ScanDetialJunkActivity activity = scanned();
        ScanDetialJunkActivity.JunkGroup system = activity.systemGroup;
        // Binds the system group into a new row, then reuses that same row for the ad group marked
        // as still loading.
        View row = activity.adapter.getGroupView(activity.adapter.groups.indexOf(system), false, null, activity.listView);
        boolean selected = system.selected;
        activity.adGroup.loaded = false;
        activity.adapter.getGroupView(activity.adapter.groups.indexOf(activity.adGroup), false, row, activity.listView);
        // A click on the reused row must not reach the system group it was first bound to.
        row.findViewById(R.id.details_item_checkbox).performClick();
        assertEquals(selected, system.selected);
    }

    @Test
    public void cleanDeletesCheckedFilesAndShowsResult() throws Exception {
        // Starting from a stored clean size of 100 lets the sum be traced.
        Preferences.putLong("clean_size", 100);
        ScanDetialJunkActivity activity = scanned();
        activity.cleanButton.performClick();
        waitFor(() -> activity.isFinishing());

        assertFalse(new File(root, "GDTDOWNLOAD/a.apk").exists());
        assertFalse(new File(root, "Download/app0.log").exists());
        assertTrue(new File(root, "Download/work.tmp").exists());
        assertTrue(new File(root, "Download/photo.jpg").exists());
        // The selected bytes are 1500 + 600 = 2100, so 100 + 2100 = 2200 is stored, and 2300 −
        // 2100 = 200 remains as junk in the unselected work.tmp.
        assertEquals(2200, Preferences.getInstance().getLong("clean_size", 0));
        assertEquals(200, NewMainFragment.junkSize);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("垃圾清理", result.getStringExtra("title"));
        // The result tip carries the 2100 bytes that were cleaned.
        assertEquals("已清理 " + SizeFormatter.format(2100), result.getStringExtra("result_tip"));
    }
}
