/*
 * Builds MeActivity and checks the MeFragment it hosts under the tag fun_content. The first test
 * plants a cleaned size and permission states before creation, then reads the fragment's text
 * views. It then changes the balance through UserManager to see the views update live, taps each
 * row and pops the started intent, and ends with the toolbar's back button. The second test checks
 * that recreation leaves one fragment that is still wired to UserManager.
 */
package com.cyrelor.word.modules.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.bx.ads.Preferences;
import com.bx.ads.UserInfo;
import com.bx.ads.UserManager;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.fragment.MeFragment;
import com.mobiui.coin.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MeActivityTest {

    /** The Me screen shows the user, balance, cleaned size, version, repair count and ad; its rows open their screens. */
    @Test
    public void meScreenShowsStateAndOpensItsScreens() {
        Context ctx = RuntimeEnvironment.getApplication();
        // 1536 × 1024 = 1572864 bytes, which must show as 清理1.5MB垃圾.
        Preferences.prefs(ctx).edit().putLong("clean_size", 1536L * 1024).apply();
        // Everything but self-start and the overlay is granted: two to repair.
        AppOpsManager ops = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The setting holds component names, so the package name followed by a component counts as
        // an enabled listener.
        Settings.Secure.putString(ctx.getContentResolver(), "enabled_notification_listeners", ctx.getPackageName() + "/.L");
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf((PowerManager) ctx.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(ctx.getPackageName(), true);

        MeActivity a = Robolectric.buildActivity(MeActivity.class).setup().get();
        // Idling lets posted startup work finish before the fragment's fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        MeFragment f = (MeFragment) a.getSupportFragmentManager().findFragmentByTag("fun_content");
        UserInfo u = UserManager.INSTANCE.getUserInfo();
        assertEquals(u.getFirstName() + u.getLastName(), f.tvName.getText().toString());
        assertEquals("累计1天", f.tv_days.getText().toString());
        assertEquals("清理1.5MB垃圾", f.tv_clear_count.getText().toString());
        assertEquals("V1.0.0", f.tv_version_code.getText().toString());
        assertEquals("2项权限待修复", f.tv_permission_tip.getText().toString());
        assertEquals(View.VISIBLE, f.view_red_point.getVisibility());
        assertEquals(View.VISIBLE, f.adViewGroup.getVisibility());
        assertEquals(1, f.adView.getChildCount());
        // The balance starts at 0. addBalance(120) must update both the balance and today's gold
        // without rebuilding the screen.
        assertEquals("0", f.tvMoney.getText().toString());
        UserManager.INSTANCE.addBalance(120);
        assertEquals("120", f.tvMoney.getText().toString());
        assertEquals("120", f.tvTodayGold.getText().toString());

        // ids and opened are parallel arrays: row i must start opened[i]. The last row, the wallet
        // button, must also pass adId=wallet_reward.
        int[] ids = {R.id.item_permission, R.id.item_feedback, R.id.item_settings, R.id.item_about_us, R.id.cl_personal_info, R.id.btn_wallet};
        Class<?>[] opened = {PermissionManageActivity.class, FeedBackActivity.class, SettingsAct.class, AboutUsAct.class, PersonalInfoAct.class, WalletActivity.class};
        for (int i = 0; i < ids.length; i++) {
            f.getView().findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            if (i == ids.length - 1) assertEquals("wallet_reward", next.getStringExtra("adId"));
        }

        Toolbar toolbar = a.findViewById(R.id.title_toolbar);
        // The toolbar's navigation button is found by type as an ImageButton child, and clicking
        // it must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(a.isFinishing());
    }

    /** Recreation keeps one MeFragment, whose balance listener still works. */
    @Test
    public void recreateKeepsOneFragment() {
        ActivityController<MeActivity> c = Robolectric.buildActivity(MeActivity.class).setup();
        // recreate() destroys and rebuilds the activity while the fragment manager restores
        // MeFragment, so the size check would fail if a second copy were added.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        // The restored fragment must still react to balance changes: setBalance(9) must show as 9.
        UserManager.INSTANCE.setBalance(9);
        MeFragment f = (MeFragment) c.get().getSupportFragmentManager().findFragmentByTag("fun_content");
        assertEquals("9", f.tvMoney.getText().toString());
    }
}
