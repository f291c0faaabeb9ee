/*
 * Robolectric test of the photo scan animation view: it builds the view on a bare activity, checks
 * the zero-byte start state, then passes a number-and-unit pair and a folder path and reads back
 * the three text fields.
 */
package com.cyrelor.word.modules.photomanager.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanPhotoAnimationViewTest {

    /** Starts at 0 B, then shows the size pair and the search path it is given. */
    @Test
    public void showsSizePairAndSearchPath() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanPhotoAnimationView view = new ScanPhotoAnimationView(activity);
        assertEquals("0", view.topNumberText.getText().toString());
        assertEquals("B", view.bottomText.getText().toString());
        // The array is split by position: element 0 goes to the top number text and element 1 to
        // the bottom unit text, as the asserts below show.
        view.setTopUISize(new String[]{"12.5", "MB"});
        view.setSearchPath("/sdcard/DCIM/Camera");
        assertEquals("12.5", view.topNumberText.getText().toString());
        assertEquals("MB", view.bottomText.getText().toString());
        assertEquals("正在扫描：/sdcard/DCIM/Camera", view.searchPathText.getText().toString());
    }
}
