package com.bx.ads;

import android.os.AsyncTask;

/** android.os.AsyncTask under the name its screens use. */
public abstract class BackgroundTask<P, G, R> extends AsyncTask<P, G, R> {
}
