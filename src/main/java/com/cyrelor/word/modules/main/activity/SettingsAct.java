/*
 * Shows the installed version and, on tap, compares it with a latest version kept locally. When
 * that one is newer, it offers an update dialog whose confirm button saves the file at the stored
 * URL to the cache folder. The download runs on TaskExecutor and reports percent and result back
 * through a main-thread Handler, which onDestroy clears along with the dialog.
 */
package com.cyrelor.word.modules.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.bx.ads.TaskExecutor;
import com.bx.ads.ToastUtils;
import com.bx.ads.UpdateDialog;
import com.bx.ads.UpdateManager;
import com.bx.ads.VersionUtils;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Settings: the installed version and the update check. The latest release is configured locally
 * (UpdateManager's "update" preferences: "latest_version" and the file's "apk_url"); a newer one
 * is offered in UpdateDialog, whose download saves the file to the cache folder.
 */
public class SettingsAct extends AbstractBaseActivity {
    public UpdateDialog updateDialog;
    public File downloadedFile;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsAct.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_settings_version))
                .setText(getString(R.string.me_version_format, VersionUtils.getVersionName(this)));
        findViewById(R.id.item_check_update).setOnClickListener(v -> checkUpdate());
    }

    public void checkUpdate() {
        SharedPreferences sp = UpdateManager.getInstance().prefs();
        String latest = sp.getString("latest_version", "");
        // An empty or missing latest_version counts as 0 in every part, so with no release
        // configured the user hears the app is current, e.g. "" against "1.2" gives -1.
        if (compareVersions(latest, VersionUtils.getVersionName(this)) <= 0) {
            ToastUtils.show(getString(R.string.me_latest));
            return;
        }
        String url = sp.getString("apk_url", "");
        updateDialog = new UpdateDialog(this, true);
        updateDialog.setListener(new UpdateDialog.UpdateListener() {
            @Override
            public void onUpdate() {
                download(url);
            }

            @Override
            public void cancel() {
            }
        });
        updateDialog.show();
    }

    /** Downloads on a worker thread; progress and the outcome come back on the main thread. */
    public void download(String url) {
        // Each download overwrites the same update.apk in the cache folder.
        File target = new File(getCacheDir(), "update.apk");
        TaskExecutor.getInstance().execute(() -> {
            boolean ok = false;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // The length is -1 when the server sends none, which keeps percent at 0 below.
                long total = conn.getContentLengthLong();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        // Example: 4096 of 8192 bytes gives 50; the long product cannot overflow
                        // for large files.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // percent is a new variable on each pass, so each posted update carries
                        // its own value.
                        handler.post(() -> updateDialog.updateProgress(percent));
                    }
                }
                ok = true;
            } catch (Exception e) {
                // A partial file is removed on any failure, so a broken download is not left as
                // update.apk.
                target.delete();
            }
            // ok is reassigned, so the lambda needs a final copy.
            boolean success = ok;
            handler.post(() -> {
                updateDialog.dismiss();
                // downloadedFile is null after a failure.
                downloadedFile = success ? target : null;
                ToastUtils.show(getString(success ? R.string.me_download_done : R.string.me_download_failed));
            });
        });
    }

    /** Compares dotted versions part by part as numbers: "1.0.10" is newer than "1.0.9". */
    public static int compareVersions(String a, String b) {
        // split takes a regex, so the dot is escaped; an unescaped dot would match every
        // character.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            // Missing parts count as 0, so "1.0" equals "1.0.0"; a part that is not a number, like
            // "beta", also counts as 0.
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        // Drops progress and result posts still queued, so they do not reach the dialog after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        super.onDestroy();
    }
}
