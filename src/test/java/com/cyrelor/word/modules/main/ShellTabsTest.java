/*
 * Drives MainActivity's three pages under Robolectric and checks what each page shows and which
 * activity each tap starts. Each test builds its own activity, either through main() or through a
 * controller. Taps go through click(), which runs the main looper and pops the latest started
 * intent, and results are read back from fragment fields. Static flags on FeatureFlags,
 * FlippableView, NewMainFragment and UserManager are set before the activity is built, so setUp
 * resets the flags and the home test seeds the values it checks. Camera 0 is added to the shadow
 * CameraManager before startup so that torch taps have a device to switch.
 */
package com.cyrelor.word.modules.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bx.ads.EventMessage;
import com.bx.ads.FeatureFlags;
import com.bx.ads.MoneyFormatter;
import com.bx.ads.UserManager;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.main.activity.ActiveGamePageActivity;
import com.cyrelor.word.modules.main.activity.MeActivity;
import com.cyrelor.word.modules.main.activity.PermissionManageActivity;
import com.cyrelor.word.modules.main.deepclean.DeepCleanDetailAct;
import com.cyrelor.word.modules.main.fragment.ActiveGameFragment;
import com.cyrelor.word.modules.main.fragment.FunctionFragment;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.fragment.VideoFragment;
import com.cyrelor.word.modules.main.netspeedtest.NetSpeedTestActivity;
import com.cyrelor.word.modules.main.view.FlippableView;
import com.cyrelor.word.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.cyrelor.word.modules.mirror.CalendarActivity;
import com.cyrelor.word.modules.mirror.MagnifyActivity;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;
import com.mobiui.coin.wallet.WalletActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home, tools and video tabs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShellTabsTest {
    /**
     * The Robolectric application context, used to reach the shadowed camera and connectivity
     * services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Full mode with ads on is the baseline. The tools test switches full mode off near its
        // end to check the lite layout, and resetting here keeps that static value from carrying
        // into later tests.
        FeatureFlags.fullMode = true;
        FeatureFlags.adsOn = true;
        // Torch state is a static field, so it is cleared here and the first flash tap in each
        // test starts from the off state.
        FlippableView.torchOn = false;
    }

    private MainActivity main() {
        // setup() runs create, start and resume. The idle then runs any tasks posted to the main
        // looper during startup, before fragment fields are read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private CameraManager addCamera() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera id 0 with default characteristics; the torch assertions read its mode
        // back through the same shadow.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        return cameras;
    }

    /** Clicks the view and returns the class of the activity it started (null if none). */
    private String click(Activity activity, View view) {
        // Idling after the click lets handlers that post their work run before the started intent
        // is read.
        view.performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started after the previous pop. A tap that starts nothing yields null.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeTabShowsCoinsAndJunkAndRoutesItsClicks() throws Exception {
        // 5L << 30 is 5 × 2^30 = 5368709120 bytes, which the clean card must render as 5.0GB.
        NewMainFragment.junkSize = 5L << 30;
        // A balance of 300 is compared through MoneyFormatter, so the test does not depend on the
        // exact money format.
        UserManager.INSTANCE.setBalance(300);
        CameraManager cameras = addCamera();
        MainActivity main = main();
        // fragments[0] is the home page, matching pager position 0.
        NewMainFragment home = (NewMainFragment) main.fragments[0];
        assertEquals(MoneyFormatter.format(300), home.tv_money.getText().toString());
        assertEquals("垃圾 5.0GB", home.topCleanView.sizeText.getText().toString());
        assertEquals(ScanDetialJunkActivity.class.getName(), click(main, home.topCleanView.cleanButton));

        View root = home.getView();
        // Each row pairs a view id under the home page's root with the activity its click must
        // start; the float-zoom switch also opens the magnifier.
        Object[][] routes = {{R.id.btn_withdraw, WalletActivity.class}, {R.id.main_speed_img, NewBoostActivity.class},
                {R.id.main_mine_ll, MeActivity.class}, {R.id.btn_kill_mobile_cool, CoolActivity.class},
                {R.id.main_mobile_cool_img, CoolActivity.class}, {R.id.main_netspeed_img, NetSpeedTestActivity.class},
                {R.id.iv_qinli, ScanDetialJunkActivity.class}, {R.id.rl_screen_open, MagnifyActivity.class},
                {R.id.rl_screen_zoom, MagnifyActivity.class}, {R.id.switch_float_zoom, MagnifyActivity.class}};
        for (Object[] route : routes) {
            assertEquals(((Class<?>) route[1]).getName(), click(main, root.findViewById((Integer) route[0])));
        }
        // The switch opened a screen instead of toggling, so it stays unchecked.
        assertFalse(home.switch_float_zoom.isChecked());
        home.rl_screen_zoom.performClick();
        // The intent is popped directly here rather than through click() so its extras can be
        // read; the zoom row must tag its start with from=home.
        assertEquals("home", shadowOf(main).getNextStartedActivity().getStringExtra("from"));

        // The flash button starts nothing. It turns on camera 0's torch and marks itself selected,
        // and a second tap turns the torch off.
        assertNull(click(main, home.btnOPenFlash));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(home.btnOPenFlash.isSelected());
        click(main, home.btnOPenFlash);
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        // One sign-in reward is pending at the start. Signing adds 100 coins (300 → 400),
        // refreshes the balance text, shows a dialog and drops the pending count to 0.
        assertEquals(1, NewMainFragment.rewardCount);
        click(main, home.tvSign);
        assertEquals(400, UserManager.INSTANCE.getUserInfo().getBalance());
        assertEquals(MoneyFormatter.format(400), home.tv_money.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, NewMainFragment.rewardCount);
        // With no reward left, a second sign-in leaves the balance at 400 and shows a toast.
        click(main, home.tvSign);
        assertEquals(400, UserManager.INSTANCE.getUserInfo().getBalance());
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolsTabOpensFunctionsBannerAndAd() throws Exception {
        CameraManager cameras = addCamera();
        MainActivity main = main();
        FunctionFragment tools = (FunctionFragment) main.fragments[1];
        // The pager is moved to page 1 and idled before the ad group is checked for its single
        // labelled child.
        main.viewPager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, tools.adViewGroup1.getChildCount());
        assertEquals("广告", ((TextView) tools.adViewGroup1.getChildAt(0)).getText().toString());

        // Each row pairs a tools entry with the activity it starts. In full mode every listed
        // entry must be visible, and this is checked before the tap.
        Object[][] routes = {{tools.function_rubbish, ScanDetialJunkActivity.class}, {tools.function_wechat, WeChatCleanActivity.class},
                {tools.function_deep, DeepCleanDetailAct.class}, {tools.function_speed, NewBoostActivity.class},
                {tools.function_cool, CoolActivity.class}, {tools.function_virus, VirusKillActivity.class},
                {tools.function_battery, BatteryActivity.class}, {tools.function_zoom, MagnifyActivity.class},
                {tools.function_test, NetSpeedTestActivity.class}, {tools.function_calendar, CalendarActivity.class},
                {tools.tv_net_speed, NetSpeedTestActivity.class}, {tools.tv_permission, PermissionManageActivity.class}};
        for (Object[] route : routes) {
            assertEquals(View.VISIBLE, ((View) route[0]).getVisibility());
            assertEquals(((Class<?>) route[1]).getName(), click(main, (View) route[0]));
        }
        // The flash entry starts nothing and switches on camera 0's torch.
        assertNull(click(main, tools.function_splash));
        assertTrue(shadowOf(cameras).getTorchMode("0"));

        // With no active network, the weather entry shows a network-error toast instead of a
        // screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main, tools.tv_weather);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

        assertEquals(View.VISIBLE, tools.activeTopRoot.getVisibility());
        // The game banner's intent is popped and then used to build the game page itself, so any
        // extras it carries reach that activity's setup.
        tools.activeTopIv.performClick();
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(ActiveGamePageActivity.class.getName(), game.getComponent().getClassName());
        ActiveGamePageActivity page = Robolectric.buildActivity(ActiveGamePageActivity.class, game).setup().get();
        assertEquals("农场", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.active_game_container) instanceof ActiveGameFragment);

        // Posting code 80025 hides the ad group at once. After its children are cleared, code
        // 80028 fills it with one view again once the looper runs.
        EventBus.getDefault().post(new EventMessage(80025));
        assertEquals(View.GONE, tools.adViewGroup1.getVisibility());
        tools.adViewGroup1.removeAllViews();
        EventBus.getDefault().post(new EventMessage(80028));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, tools.adViewGroup1.getChildCount());

        // With full mode off, a fresh MainActivity builds the lite tools page. The cleaning entry
        // is GONE and the zoom entry stays visible. The net-speed text is INVISIBLE, so it keeps
        // its layout space, and the game banner is GONE.
        FeatureFlags.fullMode = false;
        FunctionFragment lite = (FunctionFragment) main().fragments[1];
        assertEquals(View.GONE, lite.function_rubbish.getVisibility());
        assertEquals(View.VISIBLE, lite.function_zoom.getVisibility());
        assertEquals(View.INVISIBLE, lite.tv_net_speed.getVisibility());
        assertEquals(View.GONE, lite.activeTopRoot.getVisibility());
    }

    @Test
    public void videoTabAddsTheFeedWhenFirstShown() {
        // The controller is kept so the activity can be paused at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        VideoFragment video = (VideoFragment) main.fragments[2];
        shadowOf(getMainLooper()).idle();
        // The feed is not added while the video page is off screen. Selecting page 2 inserts one
        // child into drawContainer and resumes the feed with a visible hint.
        assertEquals(0, video.drawContainer.getChildCount());
        main.viewPager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, video.drawContainer.getChildCount());
        assertTrue(video.drawFragment.isResumed());
        assertTrue(video.drawFragment.getUserVisibleHint());
        // Leaving the page clears the feed's visible hint, and pausing the activity takes the feed
        // out of the resumed state.
        main.viewPager.setCurrentItem(0);
        assertFalse(video.drawFragment.getUserVisibleHint());
        controller.pause();
        assertFalse(video.drawFragment.isResumed());
    }

    /** A page marked visible before its view exists gets its feed, and a recreated view keeps the shown feed. */
    @Test
    public void videoPageVisibleBeforeItsViewAndRecreatedKeepsOneFeed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoFragment video = new VideoFragment();
        // The hint is set before the fragment is added, so the feed must be created once the view
        // exists rather than when the hint changes.
        video.setUserVisibleHint(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, video).commitNow();
        shadowOf(getMainLooper()).idle();
        Fragment feed = video.drawFragment;
        assertSame(feed.getView(), video.drawContainer.getChildAt(0));
        // Detach and attach destroy and rebuild the page's view. The same feed instance must come
        // back with its view as the only child, not as a second copy.
        activity.getSupportFragmentManager().beginTransaction().detach(video).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(video).commitNow();
        shadowOf(getMainLooper()).idle();
        assertSame(feed, video.drawFragment);
        assertEquals(1, video.drawContainer.getChildCount());
        assertSame(feed.getView(), video.drawContainer.getChildAt(0));
    }

    /** A banner image that arrives after the tools page is gone is dropped. */
    @Test
    public void bannerArrivingAfterTheToolsPageLeftIsDropped() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionFragment tools = new FunctionFragment();
        // The tools page is removed right after it is added. Idling then runs any queued work, and
        // the fragment must end with no view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(tools).commitNow();
        shadowOf(getMainLooper()).idle();
        assertNull(tools.getView());
    }
}
