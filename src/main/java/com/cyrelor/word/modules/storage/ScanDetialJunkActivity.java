/*
 * Runs a two-stage scan on a background AsyncTask once the storage permission is settled. First
 * each AD_FOLDERS folder becomes one AdCacheEntry holding all its files; then the rest of shared
 * storage is searched for log and temp files, each a SystemJunkItem. Each stage is published to
 * its JunkGroup on the UI thread, which fills the group's size, its check state and the total
 * text. The clean button stays off until both groups are loaded and something is checked. clean
 * deletes the checked items in the background, adds the freed size to the stored totals and moves
 * on to NewResultActivity.
 */
package com.cyrelor.word.modules.storage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.bx.ads.AdCacheEntry;
import com.bx.ads.CacheItemBase;
import com.bx.ads.JunkExpandableAdapter;
import com.bx.ads.Preferences;
import com.bx.ads.SelectionListener;
import com.bx.ads.SizeFormatter;
import com.bx.ads.SystemJunkItem;
import com.cyrelor.word.R;
import com.cyrelor.word.junkclean.view.PinnedHeaderExpandableListView;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.result.NewResultActivity;
import com.cyrelor.word.mvpbase.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Junk clean: scans shared storage for ad caches and log/temp files, lists them by group with
 * their default check, and deletes the checked ones.
 */
public class ScanDetialJunkActivity extends BaseActivity implements SelectionListener {

    /**
     * Ad-cache folders under shared storage: shown name, folder.
     */
    public static final String[][] AD_FOLDERS = {
            {"广点通广告缓存", "GDTDOWNLOAD"},
            {"穿山甲广告缓存", "ByteDownload"},
            {"快手广告缓存", "ksadsdk"},
            {"广告缓存", "ad_cache"}};
    /**
     * collect reads folders at depth 0 through 5 and stops at 6; e.g. root/a/b/c/d/e is still read
     * but root/a/b/c/d/e/f is not.
     */
    public static final int MAX_DEPTH = 5;

    public PinnedHeaderExpandableListView listView;
    public JunkExpandableAdapter adapter;
    public TextView totalText;
    public Button cleanButton;
    public JunkGroup adGroup;
    public JunkGroup systemGroup;
    /**
     * The add order below is the display order: the ad group first, then the system group.
     */
    public List<JunkGroup> groups = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_junk;
    }

    @Override
    public void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("垃圾清理");
        toolbar.setNavigationOnClickListener(v -> finish());
        totalText = findViewById(R.id.tv_junk_total);
        cleanButton = findViewById(R.id.btn_clean);
        listView = findViewById(R.id.junk_list);

        adGroup = new JunkGroup(getString(R.string.junk_group_ad));
        systemGroup = new JunkGroup(getString(R.string.junk_group_system));
        groups.add(adGroup);
        groups.add(systemGroup);
        adapter = new JunkExpandableAdapter(this, groups, listView);
        adapter.setSelectionListener(this);
        listView.setAdapter(adapter);
        listView.setHeaderView(getLayoutInflater().inflate(R.layout.clean_listitem_details_group, listView, false));
        // Stays off until onSelectionChanged finds both groups loaded with a checked size above
        // zero.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(v -> clean());

        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only the write permission is checked; if it is granted the scan starts now, otherwise it
        // starts from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            new ScanTask().execute();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The scan starts whatever requestCode and grant results come back.
        new ScanTask().execute();
    }

    /**
     * Progress values are (group, item list) pairs passed as Object and unpacked in
     * onProgressUpdate.
     */
    public class ScanTask extends AsyncTask<Void, Object, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            File root = Environment.getExternalStorageDirectory();
            List<File> adDirs = new ArrayList<>();
            List<CacheItemBase> ads = new ArrayList<>();
            for (String[] folder : AD_FOLDERS) {
                // Each folder goes into adDirs even if it is missing or empty, so the second stage
                // always skips it.
                File dir = new File(root, folder[1]);
                adDirs.add(dir);
                List<File> files = new ArrayList<>();
                // Passing null for both skip and suffixes takes every file in the folder tree.
                collect(dir, 0, files, null, null);
                // A missing or empty folder yields no entry.
                if (!files.isEmpty()) {
                    AdCacheEntry entry = new AdCacheEntry(ScanDetialJunkActivity.this, folder[0], null);
                    for (File file : files) {
                        entry.addPath(file.getPath());
                    }
                    ads.add(entry);
                }
            }
            // The ad group is published before the storage-wide walk, so it shows while the second
            // stage is still running.
            publishProgress(adGroup, ads);

            List<File> files = new ArrayList<>();
            // The ad folders are skipped so their files are not counted twice; only .log, .tmp and
            // .temp files count, matched lowercase through suffixOf.
            collect(root, 0, files, adDirs, Arrays.asList(".log", ".tmp", ".temp"));
            List<CacheItemBase> junk = new ArrayList<>();
            for (File file : files) {
                // The third argument is false only for names ending in ".log".
                junk.add(new SystemJunkItem(ScanDetialJunkActivity.this, file, !file.getName().endsWith(".log")));
            }
            publishProgress(systemGroup, junk);
            return null;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onProgressUpdate(Object... values) {
            JunkGroup group = (JunkGroup) values[0];
            // Replaces the children outright and recounts size from zero, so a repeated publish
            // never adds twice.
            group.children = (List<CacheItemBase>) values[1];
            group.size = 0;
            for (CacheItemBase item : group.children) {
                group.size += item.getSize();
            }
            group.loaded = true;
            group.refreshSelected();
            adapter.notifyDataSetChanged();
            // The total sums both groups; before the system stage arrives, its size is still 0.
            totalText.setText(SizeFormatter.format(adGroup.size + systemGroup.size));
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs after both stages, so the stored size is the full scan total;
            // onSelectionChanged then turns the button on if anything is checked.
            storeJunkSize(adGroup.size + systemGroup.size);
            onSelectionChanged(false);
        }
    }

    /**
     * Adds the files under dir, at most MAX_DEPTH folders deep, that end with one of the
     * suffixes (any file when suffixes is null), leaving out the skipped folders.
     */
    public static void collect(File dir, int depth, List<File> out, List<File> skip, List<String> suffixes) {
        // listFiles returns null for a plain file or an unreadable folder, which ends that branch.
        File[] files = dir.listFiles();
        // skip.contains relies on File.equals, which compares paths, so the skipped folders must
        // be built from the same root path.
        if (files == null || depth > MAX_DEPTH || (skip != null && skip.contains(dir))) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, depth + 1, out, skip, suffixes);
            } else if (suffixes == null || suffixes.contains(suffixOf(file.getName()))) {
                out.add(file);
            }
        }
    }

    /**
     * Returns the text from the last dot, lowercased; e.g. "Crash.LOG" gives ".log", "a.tar.tmp"
     * gives ".tmp", and a name with no dot gives "".
     */
    public static String suffixOf(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot).toLowerCase();
    }

    /**
     * Walks the groups in display order; a group not yet loaded has no children and adds nothing.
     */
    public List<CacheItemBase> getSelectedItems() {
        List<CacheItemBase> selected = new ArrayList<>();
        for (JunkGroup group : groups) {
            for (CacheItemBase item : group.children) {
                if (item.isSelected()) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }

    @Override
    public void onSelectionChanged(boolean all) {
        // Recounts the checked size on every call; e.g. checked items of 1,024 and 2,048 give
        // 3,072, which the button shows formatted.
        long size = 0;
        for (CacheItemBase item : getSelectedItems()) {
            size += item.getSize();
        }
        cleanButton.setEnabled(adGroup.loaded && systemGroup.loaded && size > 0);
        cleanButton.setText(getString(R.string.junk_clean_button, SizeFormatter.format(size)));
    }

    public void clean() {
        // Turned off at once so a second tap cannot start another delete of the same items.
        cleanButton.setEnabled(false);
        // The selection is taken on the UI thread before the background task starts.
        final List<CacheItemBase> selected = getSelectedItems();
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... voids) {
                long cleaned = 0;
                for (CacheItemBase item : selected) {
                    // The size is added before delete so the count reflects what the item held.
                    cleaned += item.getSize();
                    item.delete();
                }
                return cleaned;
            }

            @Override
            protected void onPostExecute(Long cleaned) {
                // clean_size accumulates across cleans, e.g. 10 MB stored plus 3 MB cleaned stores
                // 13 MB; junk_time records when this clean finished.
                Preferences.putLong("clean_size", Preferences.getInstance().getLong("clean_size", 0L) + cleaned);
                Preferences.putLong("junk_time", System.currentTimeMillis());
                // The remaining junk is the scan total minus the cleaned size, floored at 0; e.g.
                // 50 MB scanned and 20 MB cleaned stores 30 MB.
                storeJunkSize(Math.max(0, adGroup.size + systemGroup.size - cleaned));
                Intent intent = new Intent(ScanDetialJunkActivity.this, NewResultActivity.class);
                // NewResultActivity maps no function to type 2, so it shows its generic done text
                // with result_tip as the sub tip.
                intent.putExtra("type", 2);
                intent.putExtra("title", "垃圾清理");
                intent.putExtra("result_tip", "已清理 " + SizeFormatter.format(cleaned));
                startActivity(intent);
                // Finishing means Back does not return to the list of deleted items.
                finish();
            }
        }.execute();
    }

    /**
     * The junk left on the phone, read by the home screen and the notification.
     */
    public static void storeJunkSize(long size) {
        // Both static fields get the same value.
        NewMainFragment.junkSize = size;
        NewMainFragment.cachedJunkSize = size;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.release();
    }

    /**
     * One group of the junk list. selected: every child is checked; partiallySelected: some are.
     */
    public static class JunkGroup {
        /**
         * Stays empty until its scan stage is published.
         */
        public List<CacheItemBase> children = new ArrayList<>();
        public String title;
        /**
         * The sum of getSize over children, recomputed in onProgressUpdate.
         */
        public long size;
        /**
         * Set when the group's stage is published; both groups must be loaded before cleaning is
         * allowed.
         */
        public boolean loaded;
        public boolean expandable = true;
        public boolean selected;
        public boolean partiallySelected;

        public JunkGroup(String title) {
            this.title = title;
        }

        /**
         * Counts the checked children; e.g. 2 of 3 gives partial, 3 of 3 gives selected, and 0 of
         * 3 or no children gives neither.
         */
        public void refreshSelected() {
            int checked = 0;
            for (CacheItemBase item : children) {
                if (item.isSelected()) {
                    checked++;
                }
            }
            selected = checked > 0 && checked == children.size();
            partiallySelected = checked > 0 && !selected;
        }

        /**
         * Does the same as refreshSelected.
         */
        public void refreshPartial() {
            refreshSelected();
        }
    }
}
