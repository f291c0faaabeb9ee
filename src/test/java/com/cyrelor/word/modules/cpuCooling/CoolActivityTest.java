/*
 * Exercises CoolActivity with the fake apps from BoostTests. The first test stores cpu_time as now
 * and waits for two animation plays, then checks the fixed 35℃ reading and the keep dialog on
 * back. It also checks the app-list and cool buttons, each on a fresh activity. The second test
 * does not set cpu_time and narrows the config's CPU band to 52-53, so the reading can only be 52℃
 * or 53℃.
 */
package com.cyrelor.word.modules.cpuCooling;

import static com.cyrelor.word.modules.BoostTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bx.ads.Preferences;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.powerOptimize.activities.AppListsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoolActivityTest {

    /** After two plays a recently cooled phone shows 35℃; buttons and keep dialog. */
    @Test
    public void scanShowsTemperatureThenCools() throws Exception {
        installApps();
        // A cpu_time of now marks the phone as just cooled, which gives the 35℃ reading below.
        Preferences.putLong("cpu_time", System.currentTimeMillis());
        CoolActivity a = Robolectric.buildActivity(CoolActivity.class).setup().get();
        // Building the activity fills the shared cleanDataHolder with two clean items.
        assertEquals(2, NewMainFragment.cleanDataHolder.getCleanItems().size());
        // The detail group stays hidden until the scan is done.
        assertEquals(View.GONE, a.groupDetail.getVisibility());
        // animationEndCount counts finished plays; after the second, the tip, the temperature and
        // the detail group are shown and animationView2 is hidden.
        waitUntil(() -> a.animationEndCount == 2);
        assertEquals("扫描完成", a.tv_tip.getText().toString());
        assertEquals("35℃", a.tv_cpu_temp.getText().toString());
        assertEquals(View.VISIBLE, a.groupDetail.getVisibility());
        assertEquals(View.GONE, a.animationView2.getVisibility());

        // Back after the scan opens the keep dialog, whose text quotes the current temperature.
        a.onBackPressed();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.keep_text);
        assertTrue(text.getText().toString().contains("CPU温度35℃"));
        // keep_leave starts MainActivity and finishes this activity.
        clickKeepDialog(R.id.keep_leave);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // A fresh activity, since a is finishing.
        CoolActivity b = Robolectric.buildActivity(CoolActivity.class).setup().get();
        // The temp extra is read from tv_cpu_temp at click time, so this text is what travels with
        // it.
        b.tv_cpu_temp.setText("41℃");
        click(b.findViewById(R.id.btn_appList));
        Intent list = shadowOf(b).getNextStartedActivity();
        assertEquals(AppListsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("type", 0));
        assertEquals("41℃", list.getStringExtra("temp"));

        CoolActivity c = Robolectric.buildActivity(CoolActivity.class).setup().get();
        // The cool button kills background processes; the last package passed to the activity
        // manager must be com.example.game. It then starts CleanAnimActivity with type 1.
        click(c.btn_ok);
        assertEquals("com.example.game", lastKilled());
        Intent anim = shadowOf(c).getNextStartedActivity();
        assertEquals(CleanAnimActivity.class.getName(), anim.getComponent().getClassName());
        assertEquals(1, anim.getIntExtra("type", 0));
    }

    /** Not cooled recently: the temperature shown lies inside the config's CPU band. */
    @Test
    public void uncooledTemperatureComesFromConfigBand() throws Exception {
        installApps();
        // Changes the config singleton in place, before the activity reads it.
        com.bx.ads.ConfigManager.getInstance().getInterval().getCpuCondition().tempMin = 52;
        com.bx.ads.ConfigManager.getInstance().getInterval().getCpuCondition().tempMax = 53;
        CoolActivity a = Robolectric.buildActivity(CoolActivity.class).setup().get();
        waitUntil(() -> a.animationEndCount == 2);
        String shown = a.tv_cpu_temp.getText().toString();
        // The shown text is the assertion message, so a failure reports the actual reading.
        assertTrue(shown, shown.equals("52℃") || shown.equals("53℃"));
    }
}
