package com.bx.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The latest release as configured locally (there is no update server): the "update" preferences
 * hold its icon and its description per language ("description_<lang>", else "description").
 */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("update", Context.MODE_PRIVATE);
    }

    public UpdateInfo getUpdateInfo() {
        return new UpdateInfo(prefs().getString("icon_url", ""));
    }

    public DialogType getDialogType() {
        return new DialogType(prefs());
    }

    public static class UpdateInfo {
        private final String iconUrl;

        public UpdateInfo(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }

    public static class DialogType {
        private final SharedPreferences prefs;

        DialogType(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /** Empty when none is configured. */
        public String getDescription(String language) {
            return prefs.getString("description_" + language, prefs.getString("description", ""));
        }
    }
}
