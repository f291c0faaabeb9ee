/*
 * Checks SettingsAct's update check against versions placed in UpdateManager's preferences, and
 * the about and personal-info screens. The update test serves a 50000-byte file from a local
 * HttpServer and points apk_url at it. It then follows the flow from the up-to-date toast to
 * UpdateDialog to the download, polling until the activity exposes the downloaded file.
 */
package com.cyrelor.word.modules.main.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.bx.ads.UpdateDialog;
import com.bx.ads.UpdateManager;
import com.bx.ads.UserManager;
import com.cyrelor.word.R;
import com.cyrelor.word.view.ProgressButton;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsActTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Current → toast; newer → UpdateDialog, whose download fetches the configured file with progress and whose close dismisses it. */
    @Test
    public void updateCheckAgainstConfiguredVersion() throws Exception {
        // The last byte is set to 7 so that a download cut short or left zero-filled fails the
        // byte comparison.
        byte[] body = new byte[50000];
        body[49999] = 7;
        // Port 0 asks the OS for a free port, and the real port is read back from getAddress()
        // when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.apk", ex -> {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.start();
        try {
            SettingsAct a = Robolectric.buildActivity(SettingsAct.class).setup().get();
            assertEquals("当前版本：V1.0.0", text(a, R.id.tv_settings_version));
            // A stored latest version equal to the app's 1.0.0 must give the up-to-date toast.
            UpdateManager.getInstance().prefs().edit().putString("latest_version", "1.0.0").apply();
            a.findViewById(R.id.item_check_update).performClick();
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

            // 1.0.10 is newer than 1.0.0, so the check must open an UpdateDialog instead.
            UpdateManager.getInstance().prefs().edit().putString("latest_version", "1.0.10")
                    .putString("apk_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk").apply();
            shadowOf(Looper.getMainLooper()).idle();
            a.findViewById(R.id.item_check_update).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d instanceof UpdateDialog && d.isShowing());
            // Close dismisses the dialog without downloading; the next check then opens a fresh
            // dialog.
            d.findViewById(R.id.close).performClick();
            assertFalse(d.isShowing());

            shadowOf(Looper.getMainLooper()).idle();
            a.findViewById(R.id.item_check_update).performClick();
            d = ShadowDialog.getLatestDialog();
            ProgressButton progress = d.findViewById(R.id.download);
            progress.performClick();
            // The download runs off the main thread, so this polls up to 500 × 10 ms = 5 s and
            // idles the looper each time to deliver progress and completion.
            for (int i = 0; i < 500 && a.downloadedFile == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The saved file must match the served bytes, progress must reach 100, and the dialog
            // must close with a toast.
            assertArrayEquals(body, Files.readAllBytes(a.downloadedFile.toPath()));
            assertEquals(100, progress.getProgress());
            assertFalse(d.isShowing());
            assertEquals("更新包已下载", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    /** AboutUsAct shows the app name and version, PersonalInfoAct the user from UserManager. */
    @Test
    public void aboutAndPersonalInfo() {
        AboutUsAct about = Robolectric.buildActivity(AboutUsAct.class).setup().get();
        assertEquals("长辈放大镜", text(about, R.id.tv_about_name));
        assertEquals("V1.0.0", text(about, R.id.tv_about_version));
        UserManager.INSTANCE.setBalance(35);
        PersonalInfoAct info = Robolectric.buildActivity(PersonalInfoAct.class).setup().get();
        // Only the length is checked: the shown name must be two characters longer than the last
        // name.
        assertEquals(UserManager.INSTANCE.getUserInfo().getLastName().length() + 2, text(info, R.id.tv_info_name).length());
        assertEquals("累计使用1天", text(info, R.id.tv_info_days));
        assertEquals("金币余额：35", text(info, R.id.tv_info_balance));
    }
}
