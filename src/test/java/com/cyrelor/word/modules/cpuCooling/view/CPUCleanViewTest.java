/*
 * Builds a CPUCleanView outside any activity and calls setHintTextStringByCpuTemp with 40, 50 and
 * 60 degrees. Each call sets the hint for its band, and the first also checks the texts it fills.
 */
package com.cyrelor.word.modules.cpuCooling.view;

import static com.cyrelor.word.modules.BoostTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrelor.word.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CPUCleanViewTest {

    /** The hint follows the config's band (40-60 ℃); the CPU info shows with the detail. */
    @Test
    public void hintFollowsConfigBand() {
        CPUCleanView view = new CPUCleanView(app());
        // With showTempDetail on, the call also fills infoText, which includes the processor
        // count.
        view.showTempDetail = true;
        // 40 gives the ok hint, 50 the normal one and 60 the bad one; the number goes into
        // tempText without a unit.
        view.setHintTextStringByCpuTemp(40);
        assertEquals(app().getString(R.string.cpu_status_ok), view.hintText.getText().toString());
        assertEquals("40", view.tempText.getText().toString());
        // Uses the JVM's own processor count, so the expected text matches whatever machine runs
        // the test.
        assertTrue(view.infoText.getText().toString().contains(Runtime.getRuntime().availableProcessors() + "核"));
        view.setHintTextStringByCpuTemp(50);
        assertEquals(app().getString(R.string.cpu_status_normal), view.hintText.getText().toString());
        view.setHintTextStringByCpuTemp(60);
        assertEquals(app().getString(R.string.cpu_status_bad), view.hintText.getText().toString());
    }
}
