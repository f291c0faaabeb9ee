package com.bx.ads;

/**
 * A Scheduler.Worker that can shut itself down from inside one of its own running tasks, where
 * a plain dispose() could interrupt the very thread that calls it.
 */
public interface SchedulerRunnable {
    void disposeNow();
}
