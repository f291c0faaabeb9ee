/*
 * Robolectric tests for the messenger clean screens. A @Before step writes five zero-filled files
 * of known sizes under external storage. Each test then starts WeChatCleanActivity or
 * QQCleanActivity, polls until its background scan enables the clean button, and drives
 * CleanChatActivity's tabs. The scanned sizes land in static beans and counters on
 * NewMainFragment, which the tests read directly, and every delete is confirmed through
 * confirmDelete.
 */
package com.cyrelor.word.modules.main.wechatclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.deepclean.dialog.EmptyView;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.wechatclean.fragment.WeChatFileFragment;
import com.cyrelor.word.modules.main.wechatclean.fragment.WeChatImageFragment;
import com.cyrelor.word.modules.main.wechatclean.qq.CleanQQActivity;
import com.cyrelor.word.modules.main.wechatclean.qq.QQCleanActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.CleanChatActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.WeChatCleanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WeChatCleanTest {
    File pic, voice, video, doc, emoji;

    /**
     * Creates parent directories and writes exactly size zero bytes, so every size a scan reports
     * equals the size argument; DeepCleanDetailActTest imports it too.
     */
    public static File make(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Runs everything queued on the main looper, which is how posted scan results and click
     * effects reach the views before assertions.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the clean screen and waits for its background scan. */
    static <T extends WeChatCleanActivity> T scanned(Class<T> type) throws Exception {
        T activity = Robolectric.buildActivity(type).setup().get();
        // Polls at most 200 times with 10 ms sleeps, about two seconds, draining the looper each
        // time. If the button never enables, the activity is still returned and later assertions
        // fail instead.
        for (int i = 0; i < 200 && !activity.cleanButton.isEnabled(); i++) {
            Thread.sleep(10);
            idle();
        }
        return activity;
    }

    static <T extends Fragment> T tab(CleanChatActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Switching without smooth scroll and then idling lets the pager attach the page's
        // fragment before the search below.
        pager.setCurrentItem(page, false);
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Pages map to the fragments' "type" argument through this array (page 0 to 1, 3 to 2,
            // 4 to 8), so the fragment is found by argument, not by its position in the fragment
            // manager.
            if (f.getArguments() != null && f.getArguments().getInt("type") == new int[]{1, 4, 16, 2, 8}[page]) {
                // A measure and layout pass makes the RecyclerView bind rows, which
                // findViewHolderForAdapterPosition needs.
                f.getView().measure(1000, 1000);
                f.getView().layout(0, 0, 1000, 2000);
                return (T) f;
            }
        }
        throw new AssertionError("no tab " + page);
    }

    static void confirmDelete() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup panel = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup actions = (ViewGroup) panel.getChildAt(0);
        // The prompt text is checked before the second child is clicked, so a dialog with a
        // different layout fails here instead of a wrong view being clicked.
        assertEquals("确认删除选中文件？删除后不可恢复", ((TextView) actions.getChildAt(0)).getText());
        actions.getChildAt(1).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Before
    public void files() throws Exception {
        String root = "tencent/MicroMsg/7f3a/";
        pic = make(root + "image2/3a/pic.jpg", 1000);
        voice = make(root + "voice2/1b/msg.amr", 200);
        video = make(root + "video/clip.mp4", 3000);
        // The document sits in MicroMsg/Download, outside the per-folder root, yet the scan is
        // expected to count it as the 500-byte file size.
        doc = make("tencent/MicroMsg/Download/report.pdf", 500);
        emoji = make(root + "emoji/e1", 100);
    }

    /** The scan sorts the messenger's files by kind, shows the sizes and opens the tabs; QQ alike. */
    @Test
    public void scanShowsSizesAndOpensTabs() throws Exception {
        WeChatCleanActivity activity = scanned(WeChatCleanActivity.class);
        // 1000 + 200 + 3000 + 500 + 100 = 4800 bytes; 4800 / 1024 ≈ 4.69, shown as "4.7KB".
        assertEquals(4800, NewMainFragment.wechatCleanBean.getTotalSize());
        assertEquals(1000, NewMainFragment.wechatCleanBean.getPicSize());
        assertEquals(3000, NewMainFragment.wechatCleanBean.getVideoSize());
        assertEquals(200, NewMainFragment.wechatCleanBean.getAudioSize());
        assertEquals(500, NewMainFragment.wechatCleanBean.getFileSize());
        assertEquals(100, NewMainFragment.wechatCleanBean.getEmojiSize());
        assertEquals("4.7KB", activity.totalText.getText().toString());
        activity.cleanButton.performClick();
        assertEquals(CleanChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        CleanChatActivity chat = Robolectric.buildActivity(CleanChatActivity.class).setup().get();
        assertEquals("视频", ((ViewPager) chat.findViewById(R.id.viewPager)).getAdapter().getPageTitle(1));
        assertTrue(tab(chat, 0) instanceof WeChatImageFragment);
        WeChatFileFragment voices = tab(chat, 3);
        assertEquals(1, voices.allFiles.size());
        assertEquals(voice.getPath(), voices.allFiles.get(0).getPath());

        // Created after the WeChat scan; QQ's file size of exactly 700 shows the MicroMsg files
        // are not counted there.
        File qqFile = make("tencent/QQfile_recv/notes.zip", 700);
        QQCleanActivity qq = scanned(QQCleanActivity.class);
        assertEquals(700, NewMainFragment.qqCleanBean.getFileSize());
        assertEquals(qqFile.getPath(), QQCleanActivity.fileCleanSource.getFiles().get(0).getPath());
        qq.cleanButton.performClick();
        assertEquals(CleanQQActivity.class.getName(), shadowOf(qq).getNextStartedActivity().getComponent().getClassName());
    }

    /** File rows, per-row select with its label, delete through the dialog, then the empty view. */
    @Test
    public void fileListSelectsAndDeletes() throws Exception {
        scanned(WeChatCleanActivity.class);
        // wechatCleanedSize is static and may carry over from earlier tests, so the later check is
        // relative to this value.
        long cleanedBefore = NewMainFragment.wechatCleanedSize;
        CleanChatActivity chat = Robolectric.buildActivity(CleanChatActivity.class).setup().get();
        WeChatFileFragment files = tab(chat, 4);
        RecyclerView.ViewHolder row = files.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("report.pdf", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        row.itemView.findViewById(R.id.iv_check_box).performClick();
        assertEquals("删除(1文件,500B)", files.deleteButton.getText().toString());

        files.deleteButton.performClick();
        confirmDelete();
        assertFalse(doc.exists());
        assertEquals(0, NewMainFragment.wechatCleanBean.getFileSize());
        // Removing the 500-byte document drops the total from 4800 to 4300.
        assertEquals(4300, NewMainFragment.wechatCleanBean.getTotalSize());
        assertEquals(cleanedBefore + 500, NewMainFragment.wechatCleanedSize);
        // Another layout pass is needed before the empty view becomes the list's first child.
        files.recyclerView.measure(1000, 1000);
        files.recyclerView.layout(0, 0, 1000, 1000);
        View empty = files.recyclerView.getChildAt(0);
        assertEquals("暂无文件可清理", ((EmptyView) empty).titleView.getText().toString());
    }

    /** The picture tab lists the pictures, select all and delete through the dialog. */
    @Test
    public void pictureListSelectsAllAndDeletes() throws Exception {
        WeChatCleanActivity activity = scanned(WeChatCleanActivity.class);
        CleanChatActivity chat = Robolectric.buildActivity(CleanChatActivity.class).setup().get();
        WeChatImageFragment pictures = tab(chat, 0);
        assertEquals(1, pictures.allFiles.size());
        pictures.selectAllButton.performClick();
        assertEquals("删除(1图片,1000B)", pictures.deleteButton.getText().toString());
        pictures.deleteButton.performClick();
        confirmDelete();
        // The file may vanish only after the confirm click returns, so the test waits up to about
        // a second for it.
        for (int i = 0; i < 100 && pic.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(pic.exists());
        assertTrue(video.exists());
        assertEquals(0, pictures.allFiles.size());
        assertEquals(0, NewMainFragment.wechatCleanBean.getPicSize());
        // showSizes rereads the bean: 4800 − 1000 = 3800 bytes, 3800 / 1024 ≈ 3.71, shown as
        // "3.7KB".
        activity.showSizes();
        assertEquals("3.7KB", activity.totalText.getText().toString());
    }

    /** Un-select-all also unchecks the rows picked before select-all. */
    @Test
    public void unselectAllUnchecksPickedRows() throws Exception {
        scanned(WeChatCleanActivity.class);
        CleanChatActivity chat = Robolectric.buildActivity(CleanChatActivity.class).setup().get();
        WeChatFileFragment files = tab(chat, 4);
        // After a hand-picked row and two select-all presses, the second press must clear every
        // row, including the one picked by hand.
        files.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check_box).performClick();
        files.selectAllButton.performClick();
        files.selectAllButton.performClick();
        assertFalse(files.allFiles.get(0).isSelected());
    }
}
