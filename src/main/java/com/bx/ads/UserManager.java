package com.bx.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The user and the coin balance, kept locally (there is no account server): a generated name, the
 * day of first use and the balance live in the "user_info" preferences.
 */
public class UserManager {
    public static final UserManager INSTANCE = new UserManager();
    public static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final List<UserChangeListener> listeners = new ArrayList<>();

    public SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /** Never null: the first call creates the local user. */
    public UserInfo getUserInfo() {
        SharedPreferences sp = prefs();
        if (!sp.contains("first_use")) {
            sp.edit().putLong("first_use", System.currentTimeMillis())
                    .putString("last_name", String.valueOf(1000 + new Random().nextInt(9000))).apply();
        }
        int days = (int) ((System.currentTimeMillis() - sp.getLong("first_use", 0L)) / DAY_MS) + 1;
        return new UserInfo(sp.getString("first_name", "用户"), sp.getString("last_name", ""),
                days, sp.getInt("balance", 0));
    }

    /** Adds coins (a negative amount takes them) and tells the listeners. */
    public void addBalance(int coins) {
        setBalance(getUserInfo().getBalance() + coins);
    }

    public void setBalance(int balance) {
        prefs().edit().putInt("balance", Math.max(0, balance)).apply();
        for (UserChangeListener listener : new ArrayList<>(listeners)) {
            listener.onChange();
        }
    }

    /** A listener with the same key and owner replaces the earlier one. */
    public void addListener(UserChangeListener listener) {
        removeListener(listener.key, listener.owner);
        listeners.add(listener);
    }

    public void removeListener(String key, String owner) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            UserChangeListener l = listeners.get(i);
            if (l.key.equals(key) && l.owner.equals(owner)) {
                listeners.remove(i);
            }
        }
    }
}
