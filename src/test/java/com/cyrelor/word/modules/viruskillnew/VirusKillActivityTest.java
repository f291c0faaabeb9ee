/*
 * Robolectric test that installs a fake package in the shadow package manager and starts
 * VirusKillActivity. It polls until the scan replaces its scanning text, then checks the result
 * text and the adapter's three step states. It also checks that the global threshold fell below
 * 51.
 */
package com.cyrelor.word.modules.viruskillnew;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.cyrelor.word.MyApp;
import com.cyrelor.word.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VirusKillActivityTest {

    @Test
    public void scanFindsInstalledBadAppAndLowersHealthScore() throws Exception {
        PackageInfo bad = new PackageInfo();
        bad.packageName = "com.sample.virus.trojan";
        bad.applicationInfo = new ApplicationInfo();
        bad.applicationInfo.packageName = bad.packageName;
        // The label is given as nonLocalizedLabel, so the package manager returns it as is without
        // a resource lookup; the result text must quote it.
        bad.applicationInfo.nonLocalizedLabel = "手电筒Pro";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bad);

        VirusKillActivity activity = Robolectric.buildActivity(VirusKillActivity.class).setup().get();
        String scanning = activity.getString(R.string.virus_scanning);
        // Polls at most 300 times, sleeping 10 ms and draining the main looper each time, so a
        // scan that posts its result back gets about 3 s; contentEquals compares the CharSequence
        // without converting it.
        for (int i = 0; i < 300 && scanning.contentEquals(activity.resultText.getText()); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }

        assertEquals("发现1个风险应用：手电筒Pro", activity.resultText.getText().toString());
        assertEquals(3, activity.adapter.steps.size());
        assertEquals(2, activity.adapter.steps.get(0).state);
        assertEquals(2, activity.adapter.steps.get(1).state);
        assertEquals(1, activity.adapter.steps.get(2).state);
        // A risk app must pull the health score below 51.
        assertTrue(MyApp.getGlobalConfig().getThreshold() < 51);
    }
}
