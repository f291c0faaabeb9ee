package com.bx.ads;

/** Per-package settings of the app lists: the switch state and when it was turned off. */
public class AppManager {
    public static AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    public AppManager getSettings() {
        return this;
    }

    /** seconds is 0 while the switch is on. */
    public void saveSwitchTime(long seconds, String packageName) {
        Preferences.putLong("switch_time_" + packageName, seconds);
    }

    public void saveSwitchState(String state, String packageName) {
        Preferences.putString("switch_state_" + packageName, state);
    }
}
