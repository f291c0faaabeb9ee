/*
 * Robolectric test of the deep-clean detail screen. It writes five zero-filled files of known
 * sizes with WeChatCleanTest.make and opens DeepCleanDetailAct on the tab named by the "label"
 * extra. It then checks how the scan spread the files over the four tab fragments. Finally it
 * selects rows in the file tab, confirms the delete dialog, and checks that only the chosen files
 * are gone, that an EventBus event carries the cleaned size, and that the tab resets.
 */
package com.cyrelor.word.modules.main.deepclean;

import static com.cyrelor.word.modules.main.wechatclean.WeChatCleanTest.make;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bx.ads.MessageEvent;
import com.cyrelor.word.R;
import com.cyrelor.word.bean.CleanFunctionBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanDetailActTest {
    /**
     * EventBus subscriber that keeps only the most recent MessageEvent it receives, so the test
     * can read what the delete posted.
     */
    public static class Catcher {
        public MessageEvent last;

        @Subscribe
        public void on(MessageEvent event) {
            last = event;
        }
    }

    /** The scan fills the four tabs, "label" opens the file tab, select/select-all and delete post 80009. */
    @Test
    public void fileTabSelectsAndDeletes() throws Exception {
        File photo = make("DCIM/Camera/a.jpg", 1000);
        make("Movies/b.mp4", 2000);
        make("Music/c.mp3", 300);
        File pdf = make("Documents/d.pdf", 400);
        File word = make("Download/e.docx", 100);
        // Of the five files, only the pdf (400 bytes) and the docx (100 bytes) are expected in the
        // file tab at index 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeepCleanDetailAct.class).putExtra("label", 3);
        DeepCleanDetailAct activity = Robolectric.buildActivity(DeepCleanDetailAct.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("文件", pager.getAdapter().getPageTitle(3));
        DeepCleanFileFrag files = (DeepCleanFileFrag) activity.fragments.get(3);
        assertEquals(2, files.items.size());
        assertEquals(1, ((DeepCleanFileFrag) activity.fragments.get(2)).items.size());
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        DeepCleanImageFrag photos = (DeepCleanImageFrag) activity.fragments.get(0);
        assertEquals(photo.getPath(), photos.items.get(0).getPath());
        assertEquals("图片", photos.typeName);

        files.recyclerView.measure(1000, 1000);
        files.recyclerView.layout(0, 0, 1000, 1000);
        // The test does not fix the order of the two document rows, so it first finds which
        // position holds the pdf.
        int pdfRow = files.items.get(0).getPath().equals(pdf.getPath()) ? 0 : 1;
        files.recyclerView.findViewHolderForAdapterPosition(pdfRow).itemView.findViewById(R.id.ivIcon).performClick();
        assertEquals("删除(1文件,400B)", files.deleteButton.getText().toString());
        files.selectAllLayout.performClick();
        // Select-all adds the docx to the picked pdf: 400 + 100 = 500 bytes over 2 files.
        assertEquals("删除(2文件,500B)", files.deleteButton.getText().toString());

        // Registered just before the delete click and unregistered just after, so the catcher sees
        // the delete's event and cannot linger into other tests.
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        files.deleteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's first content child holds a row whose second child is the confirm action,
        // the layout that confirmDelete in WeChatCleanTest also walks.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        EventBus.getDefault().unregister(catcher);
        assertFalse(dialog.isShowing());
        assertFalse(pdf.exists());
        assertFalse(word.exists());
        assertTrue(photo.exists());
        assertEquals(80009, catcher.last.getCode());
        // 500 is the sum of the two deleted documents, while the 1000-byte photo stays on disk.
        assertEquals(500, ((CleanFunctionBean) catcher.last.getData()).getCleanedSize());
        assertEquals(0, files.items.size());
        assertEquals("删除", files.deleteButton.getText().toString());
    }
}
