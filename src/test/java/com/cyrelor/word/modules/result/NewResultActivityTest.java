/*
 * Robolectric test for the result screen. An intent with type 7, a title and a result tip should
 * fill the toolbar, the main tip (the title plus a completion suffix) and the sub tip. It should
 * offer the CPU and battery functions as the two other items, load the native ad, and open
 * CoolActivity when the first item is clicked.
 */
package com.cyrelor.word.modules.result;

import static com.cyrelor.word.modules.BoostTests.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bx.ads.FunctionType;
import com.cyrelor.word.modules.cpuCooling.CoolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewResultActivityTest {

    /** Title, tips, two other functions that open, and the native ad. */
    @Test
    public void resultShowsTipsAndOtherFunctions() {
        NewResultActivity a = Robolectric.buildActivity(NewResultActivity.class, new Intent().putExtra("type", 7)
                .putExtra("title", "手机加速").putExtra("result_tip", "20%")).setup().get();
        assertEquals("手机加速", a.toolbar.getTitle().toString());
        assertEquals("手机加速完成", a.tvMainTip.getText().toString());
        assertEquals("20%", a.tvSubTip.getText().toString());
        // For type 7 the two suggested items are CPU then battery, so clicking item 1 must start
        // the cooling screen.
        assertEquals(FunctionType.CPU, a.functionItem1.type);
        assertEquals(FunctionType.BATTERY, a.functionItem2.type);
        assertTrue(a.adView.getChildCount() > 0);
        click(a.functionItem1);
        assertEquals(CoolActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
