/*
 * Checks that four tools-tab entries open their screens and that each screen shows data planted
 * beforehand. Fake apps and files come from the install and make helpers of other test classes.
 * tap() builds MainActivity, selects the tools page and clicks the entry, then waits for the
 * intent and builds the started activity from it, so that activity scans the planted data. Each
 * test then reads counts and sizes off that screen.
 */
package com.cyrelor.word.modules.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bx.ads.SizeFormatter;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.fragment.FunctionFragment;
import com.cyrelor.word.modules.main.wechatclean.fragment.WeChatImageFragment;
import com.cyrelor.word.modules.main.wechatclean.qq.QQCleanActivity;
import com.cyrelor.word.modules.shortvideo.CleanShortVideoAct;
import com.cyrelor.word.modules.softmanage.SoftActivity;
import com.cyrelor.word.modules.videocompress.VideoCompressAct;
import com.cyrelor.word.view.TransitionModuleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

import static android.os.Looper.getMainLooper;
import static com.cyrelor.word.modules.main.wechatclean.WeChatCleanTest.make;
import static com.cyrelor.word.modules.softmanage.SoftManageActivityTest.install;
import static com.cyrelor.word.modules.softmanage.SoftManageActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The tools tab's ways into the software summary, QQ clean, short-video clean and video compression. */
@RunWith(RobolectricTestRunner.class)
public class ToolsEntriesTest {
    /** Taps an entry of the tools tab and starts the screen it asks for, once asked. */
    private <T extends Activity> T tap(Function<FunctionFragment, View> entry, Class<T> type) throws Exception {
        // A fresh MainActivity is built for each tap. The tools page must be selected and idled
        // before its fields are used.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewPager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        entry.apply((FunctionFragment) main.fragments[1]).performClick();
        // The start can come only after background work, so waitFor polls with peek, which leaves
        // the intent in place for the next line to pop.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building the activity from the popped intent passes on any extras the entry set.
        T screen = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void softwareEntryScansThenShowsTheSummary() throws Exception {
        // One installed app, whose 500 value appears as the cache size, and one stray .apk of 300
        // bytes. The summary counts them as one unused app and one useless package.
        install("com.example.notes", "笔记", 3000, 500);
        make("Download/old.apk", 300);

        SoftActivity soft = tap(tools -> tools.function_soft, SoftActivity.class);
        TransitionModuleItem[] modules = {soft.module_noUser, soft.moduleCache, soft.moduleApk};
        for (TransitionModuleItem module : modules) {
            assertEquals(View.VISIBLE, module.getVisibility());
        }
        assertEquals("1款4周未使用的应用", text(soft.module_noUser, R.id.tv_module_title));
        assertEquals(SizeFormatter.format(500), text(soft.moduleCache, R.id.tv_module_size));
        assertEquals("1个无用安装包", text(soft.moduleApk, R.id.tv_module_title));
        assertEquals(SizeFormatter.format(300), text(soft.moduleApk, R.id.tv_module_size));
    }

    @Test
    public void qqEntryShowsTheQqScan() throws Exception {
        make("tencent/QQfile_recv/notes.zip", 700);
        QQCleanActivity qq = tap(tools -> tools.function_qq, QQCleanActivity.class);
        // The total is read only after waitFor sees the clean button enabled.
        waitFor(() -> qq.cleanButton.isEnabled());
        assertEquals("QQ清理", ((Toolbar) qq.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(SizeFormatter.formatSize(700), qq.totalText.getText().toString());
    }

    @Test
    public void shortVideoEntryListsAllSavedShortVideos() throws Exception {
        // Two videos sit in two different folders, and both must land in the first page's list.
        make("DCIM/Douyin/saved.mp4", 800);
        make("DCIM/Kwai/other.mp4", 500);
        CleanShortVideoAct videos = tap(tools -> tools.function_short_video, CleanShortVideoAct.class);
        assertEquals(0, videos.viewPager.getCurrentItem());
        WeChatImageFragment saved = (WeChatImageFragment) videos.fragments.get(0);
        assertEquals(2, saved.allFiles.size());
    }

    @Test
    public void videoCompressEntryListsTheVideos() throws Exception {
        // A single 1024-byte video must give exactly one row in the list.
        make("DCIM/Camera/one.mp4", 1024);
        VideoCompressAct page = tap(tools -> tools.function_video_compress, VideoCompressAct.class);
        assertEquals("视频压缩", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
