/*
 * Robolectric test for the video compress flow. make, from WeChatCleanTest, is given two camera
 * paths of 100 * 1024 bytes each. VideoCompressFrag is added to a bare FragmentActivity, both rows
 * are ticked, and the delete button opens the dialog. The test then checks the dialog's texts,
 * clicks its option layouts to move the static compressLevel, and confirms. The confirm callback
 * is proven only by a line in ShadowLog.
 */
package com.cyrelor.word.modules.videocompress;

import static com.cyrelor.word.modules.main.wechatclean.WeChatCleanTest.make;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bx.ads.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoCompressFragTest {

    /**
     * A missing id makes findViewById return null, so getText then throws a NullPointerException
     * rather than failing an assertion.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Two picked videos give the dialog's count, size and savings; options set the level; confirm calls back. */
    @Test
    public void dialogShowsPickedVideosAndSetsLevel() throws Exception {
        make("DCIM/Camera/one.mp4", 100 * 1024);
        make("DCIM/Camera/two.mp4", 100 * 1024);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view and its list exist before
        // findViewById on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoCompressFrag()).commitNow();
        RecyclerView list = activity.findViewById(R.id.rv);
        // The list must show one row per file passed to make above.
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            // Each pass measures and lays out the list so findViewHolderForAdapterPosition has a
            // laid-out holder for row i; without a layout pass it can return null.
            list.measure(1000, 1000);
            list.layout(0, 0, 1000, 1000);
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_check_box).performClick();
        }
        activity.findViewById(R.id.fl_delete).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("已勾选2个视频", text(dialog, R.id.countText));
        // 2 × 102400 bytes = 204800 bytes, and 204800 / 1024 = 200, shown with one decimal as
        // 200.0KB.
        assertEquals("200.0KB", text(dialog, R.id.totalSizeText));
        // The savings are shares of the 200.0KB total: 184.0 is 92%, 144.8 is 72.4% and 92.8 is
        // 46.4%.
        assertEquals("预计可节省184.0KB", text(dialog, R.id.option1Text));
        assertEquals("预计可节省144.8KB", text(dialog, R.id.option2Text));
        assertEquals("预计可节省92.8KB", text(dialog, R.id.option3Text));
        // The level is read from a static field, not from the fragment instance; it starts at 3,
        // and option2 then option3 step it down to 2 and 1.
        assertEquals(3, VideoCompressFrag.compressLevel);
        dialog.findViewById(R.id.option2Layout).performClick();
        assertEquals(2, VideoCompressFrag.compressLevel);
        dialog.findViewById(R.id.option3Layout).performClick();
        assertEquals(1, VideoCompressFrag.compressLevel);
        dialog.findViewById(R.id.confirmButton).performClick();
        // Runs the tasks queued on the main looper, so work posted by the confirm click is done
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        boolean called = false;
        // ShadowLog keeps the logs from the whole test, so any matching line counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            called |= item.msg.contains("VideoCompress level 1, 2 videos");
        }
        assertTrue(called);
    }
}
