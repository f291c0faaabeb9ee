/*
 * Opens NotiPermissiionShowActivity with each "type" extra from 1 to 4 and checks its guide text
 * and which views show. It then advances the main looper's clock to check the slide and pulse
 * loop, and the two views that close the screen.
 */
package com.cyrelor.word.modules.NotificationFuncRelevant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyrelor.word.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotiPermissiionShowActivityTest {

    /**
     * Each call builds a new activity through Robolectric's setup, so the create-to-resume steps
     * run before it returns.
     */
    private NotiPermissiionShowActivity open(int type) {
        return Robolectric.buildActivity(NotiPermissiionShowActivity.class,
                new Intent().putExtra("type", type)).setup().get();
    }

    /**
     * Compares backgrounds by the resource id they were created from rather than by Drawable
     * instance.
     */
    private static int bg(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Each type's text, the slide and pulse loop, and both close views. */
    @Test
    public void guideTextsLoopAndClose() {
        // Indexed by type - 1: type 1 expects the first phrase, type 4 the last.
        String[] words = {"允许显示在其他应用上层", "允许访问使用记录", "不优化", "三项权限"};
        for (int type = 1; type <= 4; type++) {
            NotiPermissiionShowActivity a = open(type);
            assertTrue(a.tipText.getText().toString().contains(words[type - 1]));
            View guide = a.findViewById(R.id.conts_notiAnim_guide_layout);
            // Only type 4 shows the guide layout; types 1 to 3 show the slide image instead.
            assertEquals(type == 4 ? View.VISIBLE : View.GONE, guide.getVisibility());
            assertEquals(type == 4 ? View.GONE : View.VISIBLE, a.slideImage.getVisibility());
        }

        NotiPermissiionShowActivity a = open(1);
        // After 800 ms of looper time the slide is back at x 0, the pulse image shows
        // pic_icons_4_big and animationCount is 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(0f, a.slideImage.getTranslationX(), 0.01f);
        assertEquals(R.drawable.pic_icons_4_big, bg(a.pulseImage));
        assertEquals(1, a.animationCount);
        // Another 1500 ms completes a second cycle, so animationCount reaches 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(2, a.animationCount);
        a.findViewById(R.id.layout_notiAnim_close).performClick();
        assertTrue(a.isFinishing());

        // A new activity is needed because the first one is finishing; type 2 checks the title's
        // close icon.
        a = open(2);
        a.findViewById(R.id.image_notiAnim_title_close).performClick();
        assertTrue(a.isFinishing());
    }
}
