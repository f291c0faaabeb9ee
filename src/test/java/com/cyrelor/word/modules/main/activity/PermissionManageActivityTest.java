/*
 * Walks PermissionManageActivity through its repair flow, with the system states set by grant(). A
 * row tap starts a settings page and a guide screen. The test then reports back through
 * onActivityResult or by regaining window focus, and the screen re-reads the states and updates
 * its count. The one-key button chains through the remaining pages, one per focus return, with a
 * confirmation dialog at the self-start step. A final pass with everything granted checks the
 * all-repaired text and the event posted on back.
 */
package com.cyrelor.word.modules.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.bx.ads.MessageEvent;
import com.bx.ads.PrefsUtils;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotiPermissiionShowActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManageActivityTest {
    /**
     * Filled by onEvent only while this test object is registered with EventBus around the back
     * press.
     */
    public final List<MessageEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent e) {
        events.add(e);
    }

    private final Context ctx = RuntimeEnvironment.getApplication();

    private void grant(boolean on) {
        // Sets five system states together: usage access, notifications, notification listener,
        // overlay and battery-optimization exemption.
        shadowOf((AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), ctx.getPackageName(), on ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
        shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(on);
        Settings.Secure.putString(ctx.getContentResolver(), "enabled_notification_listeners", on ? ctx.getPackageName() + "/.L" : "");
        ShadowSettings.setCanDrawOverlays(on);
        shadowOf((PowerManager) ctx.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(ctx.getPackageName(), on);
    }

    /** The page started last and the guide after it (Robolectric hands them back newest first); returns the page's action and the guide's type. */
    private String next(PermissionManageActivity a, boolean guide) {
        Intent g = guide ? shadowOf(a).getNextStartedActivity() : null;
        Intent page = shadowOf(a).getNextStartedActivity();
        // Settings pages started by action carry no component, so their action is returned. A page
        // named by component is reported by its short class name.
        String got = page.getComponent() != null ? page.getComponent().getShortClassName() : page.getAction();
        if (guide) {
            assertEquals(NotiPermissiionShowActivity.class.getName(), g.getComponent().getClassName());
            // The guide's type extra (0 if absent) is appended after a bar, giving values such as
            // action|1.
            got += "|" + g.getIntExtra("type", 0);
        }
        return got;
    }

    /** Real states and count, a row opens its page and re-reads on return, the one-key chain, all granted, back. */
    @Test
    public void repairRowsChainAndBack() {
        grant(false);
        PermissionManageActivity a = Robolectric.buildActivity(PermissionManageActivity.class).setup().get();
        // All six rows start unrepaired: the five states cleared by grant(false), plus self-start,
        // which the test later finds stored under startself.
        assertEquals("6", a.tvCount.getText().toString());

        a.window_click.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION + "|1", next(a, true));
        ShadowSettings.setCanDrawOverlays(true);
        // Request code 105 reports the return from the overlay page. Afterwards the row must read
        // 已开启 and the count must drop from 6 to 5.
        a.onActivityResult(105, 0, null);
        assertEquals("已开启", a.window_click.getText().toString());
        assertEquals("5", a.tvCount.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();

        // The one-key chain skips the repaired overlay row. Each onWindowFocusChanged(true) stands
        // for returning from the previous page and starts the next one.
        a.tv_clean.performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS + "|0", next(a, true));
        a.onWindowFocusChanged(true);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS + "|2", next(a, true));
        a.onWindowFocusChanged(true);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + "|0", next(a, true));
        a.onWindowFocusChanged(true);
        // At the self-start step a dialog appears. Its positive button stores startself=true,
        // marks the row open and moves on to the battery page.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsUtils.getBoolean(a, "startself", false));
        assertEquals("已开启", a.self_click.getText().toString());
        assertEquals(".Settings$HighPowerApplicationsActivity|3", next(a, true));
        a.onWindowFocusChanged(true);
        // The listener page starts without a guide, so next() is told not to pop one.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, next(a, false));
        a.onWindowFocusChanged(true);
        // After the last step the one-key button is hidden. The usage row still reads 开启 because
        // usage access was never granted.
        assertEquals(View.GONE, a.tv_clean.getVisibility());
        assertEquals("开启", a.user_click.getText().toString());

        grant(true);
        // With everything granted, a fresh screen reports all repaired and hides the one-key
        // button.
        a = Robolectric.buildActivity(PermissionManageActivity.class).setup().get();
        assertEquals("已全部修复", a.tv_tip1.getText().toString());
        assertEquals(View.GONE, a.tv_clean.getVisibility());
        EventBus.getDefault().register(this);
        a.onBackPressed();
        EventBus.getDefault().unregister(this);
        // Back must post one MessageEvent with code 80018 and data 0, captured by onEvent.
        assertEquals(80018, events.get(0).getCode());
        assertEquals(0, events.get(0).getData());
    }
}
