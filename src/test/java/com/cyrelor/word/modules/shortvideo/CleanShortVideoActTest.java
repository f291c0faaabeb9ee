/*
 * Robolectric test for the short-video cleaning screen. It creates a saved Douyin video, a shot
 * one under the Douyin app data folder and a Kwai video, then starts the screen through its static
 * start method. It checks the tab order, the starting page, that the first tab label fits its
 * view, and which files each tab lists. Selecting and confirming a delete must remove only the
 * shot video, both from disk and from its tab.
 */
package com.cyrelor.word.modules.shortvideo;

import static com.cyrelor.word.modules.main.wechatclean.WeChatCleanTest.make;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelor.word.modules.main.wechatclean.fragment.WeChatImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CleanShortVideoActTest {

    /** Douyin's saved and shot videos in their tabs (shot tab first for 102), select and delete. */
    @Test
    public void douyinTabsListAndDeleteShortVideos() throws Exception {
        File saved = make("DCIM/Douyin/saved.mp4", 800);
        File shot = make("Android/data/com.ss.android.ugc.aweme/files/camera/shot.mp4", 600);
        // The Kwai file is a control: it must show in neither Douyin tab and must survive the
        // delete.
        File kwai = make("DCIM/Kwai/other.mp4", 500);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument 102 makes the pager open on item 1, the shot-video tab, while the
        // saved-video tab stays at index 0.
        CleanShortVideoAct.start(host, 11011, 102);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CleanShortVideoAct activity = Robolectric.buildActivity(CleanShortVideoAct.class, intent).setup().get();
        assertEquals("手动清理", activity.tvTitle.getText().toString());
        ViewPager pager = activity.viewPager;
        assertEquals(1, pager.getCurrentItem());
        View decor = activity.getWindow().getDecorView();
        // A real measure and layout at 480 by 800 is needed before the tab's text layout height
        // can be read; before layout, TextView.getLayout returns null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        TextView tab = (TextView) ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(0);
        assertEquals("保存的视频", tab.getText().toString());
        // The text's laid-out height must fit inside the view's height minus its padding, so the
        // label is not clipped.
        assertTrue(tab.getLayout().getHeight() <= tab.getHeight() - tab.getTotalPaddingTop() - tab.getTotalPaddingBottom());
        WeChatImageFragment savedTab = (WeChatImageFragment) activity.fragments.get(0);
        WeChatImageFragment shotTab = (WeChatImageFragment) activity.fragments.get(1);
        assertEquals(1, savedTab.allFiles.size());
        assertEquals(saved.getPath(), savedTab.allFiles.get(0).getPath());
        assertEquals(shot.getPath(), shotTab.allFiles.get(0).getPath());

        // Measuring and laying out the list creates the view holder for position 0; without it
        // findViewHolderForAdapterPosition returns null.
        shotTab.recyclerView.measure(1000, 1000);
        shotTab.recyclerView.layout(0, 0, 1000, 1000);
        shotTab.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.cyrelor.word.R.id.iv_check_box).performClick();
        // One file of 600 bytes is selected, so the button reads one video and 600B.
        assertEquals("删除(1视频,600B)", shotTab.deleteButton.getText().toString());
        shotTab.deleteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The confirm text is reached by position in the dialog tree: the content's first child,
        // its first child, then the second child of that.
        TextView delete = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // The delete completes on the main looper, so the looper is drained before the disk and
        // the list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shot.exists());
        assertTrue(saved.exists() && kwai.exists());
        assertEquals(0, shotTab.allFiles.size());
    }
}
