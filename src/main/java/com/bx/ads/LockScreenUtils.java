/*
 * Reports whether the keyguard is locked; if no KeyguardManager is returned, the device counts as
 * unlocked.
 */
package com.bx.ads;

import android.app.KeyguardManager;
import android.content.Context;

public class LockScreenUtils {
    public static boolean isLocked(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
