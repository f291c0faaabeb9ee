package com.bx.ads;

import android.app.Application;
import android.content.Context;

/**
 * The application object (MyApp extends it). It records itself when constructed, so helpers
 * created in static initialisers already find it; getInstance(), getContext() and get() are
 * the same accessor.
 */
public class AppContext extends Application {

    private static AppContext instance;

    public AppContext() {
        instance = this;
    }

    public static Context getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context get() {
        return instance;
    }
}
