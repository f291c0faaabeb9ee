/*
 * Drives FeedBackActivity's submit button twice, first with blank text and then with text and a
 * contact. Results are read through FeedbackReporter's pending and sent lists and the latest
 * toast.
 */
package com.cyrelor.word.modules.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bx.ads.FeedbackReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /** Blank text is refused; text and contact are recorded, then the success toast and finish. */
    @Test
    public void feedbackIsRefusedWhenBlankAndRecordedWithContact() throws Exception {
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        a.mFb_text.setText("   ");
        a.findViewById(com.cyrelor.word.R.id.bt_ok).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Two seconds of idle would run any delayed finish, so this shows that the refusal keeps
        // the screen open and records nothing in either list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(a.isFinishing());
        assertEquals(0, FeedbackReporter.read("pending").length() + FeedbackReporter.read("sent").length());

        // The surrounding spaces must be trimmed before recording. The 1100 ms of idle lets the
        // delayed success step run, after which the entry is in the sent list.
        a.mFb_text.setText(" 字太小 ");
        a.tv_wx.setText("wx123");
        a.findViewById(com.cyrelor.word.R.id.bt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        JSONObject sent = FeedbackReporter.read("sent").getJSONObject(0);
        assertEquals("字太小", sent.getString("content"));
        assertEquals("wx123", sent.getString("contact"));
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
