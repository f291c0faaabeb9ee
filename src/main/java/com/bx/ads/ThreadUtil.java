package com.bx.ads;

/** Runs work on TaskExecutor's background pool. */
public class ThreadUtil {
    public static void asyncExecute(Runnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }
}
