/*
 * Runs a background service that only logs when it starts and cannot be bound. start() uses the
 * context stored by init, else the app context.
 */
package com.cyrelor.word.junkclean;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bx.ads.Logger;
import com.cyrelor.word.MyApp;

/** The app's inner background service, kept running for the ongoing tools. */
public class LeritasService extends Service {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void start() {
        Context ctx = context != null ? context : MyApp.appContext;
        ctx.startService(new Intent(ctx, LeritasService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("LeritasService started");
        // START_STICKY has the system recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
