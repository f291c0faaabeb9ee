/*
 * Runs a three-step scan on an AsyncTask started from initViews. Each step is published to the
 * adapter before its work runs, and doInBackground returns the labels of matching apps.
 * onPostExecute writes the outcome, saves the time of a clean scan and sets the global config's
 * threshold. The worker thread sets databaseLoaded and each step's success flag after the step is
 * already in the adapter, which is why onPostExecute refreshes the adapter before writing the
 * result.
 */
package com.cyrelor.word.modules.viruskillnew;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.bx.ads.AppConfig;
import com.bx.ads.Preferences;
import com.bx.ads.DatabaseManager;
import com.bx.ads.ProgressStep;
import com.bx.ads.ProgressStepAdapter;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.R;
import com.cyrelor.word.mvpbase.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Virus scan: checks the installed apps against the known-bad package names of antivirus.db,
 * one shown step at a time, and ends with the apps found or "safe".
 */
public class VirusKillActivity extends BaseActivity {
    /**
     * Threshold written to the global config: 100 when the scan finds nothing, 30 when it finds at
     * least one app.
     */
    public static final int SCORE_SAFE = 100;
    public static final int SCORE_RISKY = 30;

    public ProgressStepAdapter adapter = new ProgressStepAdapter();
    public TextView resultText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_virus_kill;
    }

    @Override
    public void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("病毒查杀");
        toolbar.setNavigationOnClickListener(v -> finish());
        resultText = findViewById(R.id.tv_virus_result);
        RecyclerView recyclerView = findViewById(R.id.rv_virus_steps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Started last, after the adapter is attached and resultText is found, since the task's
        // main-thread callbacks use both.
        new ScanTask().execute();
    }

    public class ScanTask extends AsyncTask<Void, ProgressStep, List<String>> {
        /**
         * Written on the worker thread and read in onPostExecute; when false the check loop is
         * skipped and the failure text is shown.
         */
        public boolean databaseLoaded;

        @Override
        protected List<String> doInBackground(Void... voids) {
            ProgressStep load = nextStep(R.string.virus_step_database);
            try {
                DatabaseManager.getInstance().getDatabase();
                // Sets the step's flag and databaseLoaded together; an exception from getDatabase
                // leaves both false and the scan goes on to list the apps.
                load.success = databaseLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            ProgressStep apps = nextStep(R.string.virus_step_apps);
            PackageManager pm = getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            // Success here only means the installed list is not empty.
            apps.success = !packages.isEmpty();

            ProgressStep check = nextStep(R.string.virus_step_check);
            List<String> found = new ArrayList<>();
            if (databaseLoaded) {
                for (PackageInfo info : packages) {
                    if (DatabaseManager.getInstance().isVirus(info.packageName)) {
                        // Reports the app's label, or its package name when applicationInfo is
                        // null.
                        found.add(info.applicationInfo != null
                                ? pm.getApplicationLabel(info.applicationInfo).toString() : info.packageName);
                    }
                }
            }
            // Example: a loaded database with two matches gives false, as does a failed database;
            // only a loaded database with no match passes.
            check.success = databaseLoaded && found.isEmpty();
            return found;
        }

        /**
         * Shows a running step and gives it a moment on screen before its work starts.
         */
        public ProgressStep nextStep(int titleId) {
            ProgressStep step = new ProgressStep(getString(titleId));
            publishProgress(step);
            try {
                // Each step stays on screen at least 300 ms, so the three steps take at least 900
                // ms; an interrupt only cuts the pause short.
                Thread.sleep(300);
            } catch (InterruptedException ignored) {
            }
            return step;
        }

        @Override
        protected void onProgressUpdate(ProgressStep... steps) {
            // nextStep publishes one step per call, so only the first element is read.
            adapter.addStep(steps[0]);
        }

        @Override
        protected void onPostExecute(List<String> found) {
            adapter.refreshCurrentState();
            // A failed database returns before the scan time is saved or the threshold is changed.
            if (!databaseLoaded) {
                resultText.setText(R.string.virus_result_failed);
                return;
            }
            if (found.isEmpty()) {
                resultText.setText(R.string.virus_result_safe);
                Preferences.putLong("virus_time", System.currentTimeMillis());
            } else {
                // Two matches, A and B, fill the string with 2 and "A、B".
                resultText.setText(getString(R.string.virus_result_found, found.size(), TextUtils.join("、", found)));
            }
            AppConfig config = MyApp.getGlobalConfig();
            if (config != null) {
                config.threshold = found.isEmpty() ? SCORE_SAFE : SCORE_RISKY;
            }
        }
    }
}
