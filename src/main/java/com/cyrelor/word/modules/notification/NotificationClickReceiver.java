/*
 * Turns a click on the ongoing notification into an activity launch: onReceive reads the button id
 * from the broadcast, targetOf maps it to an activity class, and that activity is started in a new
 * task with both "key_from" and "from" set to FROM.
 */
package com.cyrelor.word.modules.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.mirror.MagnifyActivity;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;
import com.mobiui.coin.wallet.WalletActivity;

/** Opens the screen of the ongoing notification's button ("notifi_view_id"), marked as from outside. */
public class NotificationClickReceiver extends BroadcastReceiver {
    /**
     * The same value goes under both extra keys, so a screen can check either one to tell that it
     * was opened from the notification.
     */
    public static final String FROM = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("notifi_view_id");
        Class<?> target = targetOf(id);
        if (target != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity; a
            // missing or unknown id launches nothing.
            context.startActivity(new Intent(context, target).putExtra("key_from", FROM)
                    .putExtra("from", FROM).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Maps a button id to its screen, or returns null for a null id or any id not listed; e.g.
     * "ll_virus" gives VirusKillActivity and "settings" gives null.
     */
    public static Class<?> targetOf(String id) {
        if (id == null) {
            return null;
        }
        switch (id) {
            case "home": return MainActivity.class;
            case "phone_boost": return NewBoostActivity.class;
            case "cpu_cooler": return CoolActivity.class;
            case "junk_clean": return ScanDetialJunkActivity.class;
            case "power_saving": return BatteryActivity.class;
            case "ll_virus": return VirusKillActivity.class;
            case "ll_get_coin": return WalletActivity.class;
            case "ll_enter_fdq": return MagnifyActivity.class;
            default: return null;
        }
    }
}
