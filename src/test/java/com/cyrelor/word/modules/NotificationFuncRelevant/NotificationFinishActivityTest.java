/*
 * Checks NotificationFinishActivity's timed hand-off. With count "7" it plays the finish view's
 * animation. Once 1.5 s of looper time have passed, it starts NewResultActivity with the
 * notification-clean extras and finishes itself.
 */
package com.cyrelor.word.modules.NotificationFuncRelevant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyrelor.word.modules.result.NewResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationFinishActivityTest {

    /** The finish view animates, then the result page opens with the notification-clean extras. */
    @Test
    public void finishAnimationThenResultPage() {
        // count goes in as a String and must come back unchanged in the result intent.
        NotificationFinishActivity a = Robolectric.buildActivity(NotificationFinishActivity.class,
                new Intent().putExtra("count", "7")).setup().get();
        assertEquals("通知栏清理", a.toolbar.getTitle().toString());
        // At 500 ms nothing has been started yet, and the finish icon is back at scale 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertEquals(1f, a.finishView.iconView.getScaleX(), 0.01f);
        // 1000 ms more, 1500 ms in total, reaches the hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewResultActivity.class.getName(), next.getComponent().getClassName());
        // The result intent carries resultType 11 and type 3, next to the count and the same title
        // as the toolbar.
        assertEquals(11, next.getIntExtra("resultType", 0));
        assertEquals(3, next.getIntExtra("type", 0));
        assertEquals("7", next.getStringExtra("count"));
        assertEquals("通知栏清理", next.getStringExtra("title"));
        assertTrue(a.isFinishing());
    }
}
