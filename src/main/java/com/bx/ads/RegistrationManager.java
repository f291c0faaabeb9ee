/*
 * Keeps at most one receiver registered on the application context. register drops any previous
 * receiver first, and unregister clears the field, so a repeated unregister does nothing.
 */
package com.bx.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Holds the app-wide broadcast receiver that MyApp's init registers (battery changes). */
public class RegistrationManager {
    private static final RegistrationManager INSTANCE = new RegistrationManager();
    private BroadcastReceiver receiver;

    public static RegistrationManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Unregistering first means a second register call does not leave the earlier receiver
        // registered as well.
        unregister(context);
        this.receiver = receiver;
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public boolean isRegistered(Context context) {
        // Answers from the stored field alone; the context is not consulted.
        return receiver != null;
    }

    public void unregister(Context context) {
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
