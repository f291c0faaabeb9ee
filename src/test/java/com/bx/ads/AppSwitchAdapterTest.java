/*
 * Robolectric test of AppSwitchAdapter. It builds a row for an app set "on" and one set "off", and
 * checks the name, icon and switch image. It then taps the first switch twice, checking the item,
 * the image and the saved preferences after each tap. installApps and app come from the static
 * BoostTests import.
 */
package com.bx.ads;

import static com.cyrelor.word.modules.BoostTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrelor.word.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppSwitchAdapterTest {

    public static AppItem item(String pkg, String name, String state) {
        AppItem item = new AppItem();
        item.packageName = pkg;
        item.appName = name;
        // The icon name follows the package: "com.example.chat" gives "com.example.chat.png".
        item.iconName = pkg + ".png";
        item.switchState = state;
        return item;
    }

    public static void assertImage(int res, ImageView view) {
        // Compares constant states, because each getDrawable call for a resource can return a new
        // instance.
        assertEquals(app().getDrawable(res).getConstantState(), view.getDrawable().getConstantState());
    }

    /** Rows show name, icon and switch; a tap flips the switch and saves the state. */
    @Test
    public void rowsShowSwitchAndTapSavesState() {
        installApps();
        AppItem chat = item("com.example.chat", "聊天", "on");
        AppSwitchAdapter adapter = new AppSwitchAdapter(app(), Arrays.asList(chat, item("com.example.gone", "旧应用", "off")));
        ListView parent = new ListView(app());
        View row = adapter.getView(0, null, parent);
        View other = adapter.getView(1, null, parent);
        assertEquals("聊天", ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
        // The chat row is expected to show its own bitmap, and the other package the default app
        // icon.
        assertTrue(((ImageView) row.findViewById(R.id.iv_app_icon)).getDrawable() instanceof BitmapDrawable);
        assertImage(android.R.mipmap.sym_def_app_icon, other.findViewById(R.id.iv_app_icon));
        ImageView onSwitch = row.findViewById(R.id.iv_switch_image);
        assertImage(R.drawable.switch_on, onSwitch);
        assertImage(R.drawable.switch_off, other.findViewById(R.id.iv_switch_image));

        onSwitch.performClick();
        // One tap turns "on" into "off" and saves it under the package key and under the app-name
        // key, along with a time above 0.
        assertEquals("off", chat.getSwitchState());
        assertImage(R.drawable.switch_off, onSwitch);
        assertEquals("off", Preferences.getInstance().getString("switch_state_com.example.chat", null));
        assertEquals("off", Preferences.getInstance().getString("app_switch_聊天", null));
        assertTrue(Preferences.getInstance().getLong("switch_time_com.example.chat", 0L) > 0);
        // The second tap switches back, so the adapter toggles rather than only turning off.
        onSwitch.performClick();
        assertImage(R.drawable.switch_on, onSwitch);
        assertEquals("on", Preferences.getInstance().getString("switch_state_com.example.chat", null));
    }
}
