package com.bx.ads;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

/**
 * Schedules units of work on {@link Worker}s.
 * <p>
 * Each task scheduled directly on the {@code Scheduler} runs on a {@link Worker} obtained from
 * {@link #createWorker()}. The {@code Scheduler} and {@code Worker} make no guarantees to
 * the actual thread that a particular item will be run on.
 */
public abstract class Scheduler {

    /**
     * The tolerance for a clock drift in nanoseconds where the periodic scheduler will rebase.
     * <p>The associated system parameter, {@code rx2.scheduler.drift-tolerance}, expects its value in minutes.
     */
    public static final long driftToleranceNanos = TimeUnit.MINUTES.toNanos(
            Long.getLong("rx2.scheduler.drift-tolerance", 15));

    /**
     * Retrieves or creates a new {@link Worker} that represents serial execution of actions.
     * <p>
     * When work is completed, the {@link Disposable#dispose()} method in {@link Worker} should be called
     * to free up any held resources.
     * @return a Worker representing a serial queue of actions to be executed
     */
    @NonNull
    public abstract Worker createWorker();

    /**
     * Schedules a Runnable for execution without delay.
     * <p>
     * In order to free resources you should try to dispose the return value.
     * @param run the Runnable to schedule, not null
     * @return the Disposable that let's one cancel this particular task.
     */
    @NonNull
    public Disposable schedule(@NonNull Runnable run) {
        // Zero delay goes through the delayed path, so there is only one scheduling route.
        return schedule(run, 0L, TimeUnit.NANOSECONDS);
    }

    /**
     * Schedules a Runnable for execution after the given delay.
     * @param exec the Runnable to execute in a delayed fashion, not null
     * @param delay the delay amount, non-positive values indicate non-delayed scheduling
     * @param unit the unit of measure of the delay amount, not null
     * @return the Disposable that let's one cancel this particular task.
     */
    @NonNull
    public Disposable schedule(@NonNull Runnable exec, long delay, @NonNull TimeUnit unit) {
        // Each direct task gets its own worker, which ScheduledRunnable disposes after the single
        // run.
        final Worker w = createWorker();

        final Runnable decoratedRun = RxJavaPlugins.onSchedule(exec);

        ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, w);

        // The disposable returned here is not kept. Cancelling goes through sr, which disposes the
        // whole worker.
        w.scheduleDelayed(sr, delay, unit);

        return sr;
    }

    /**
     * Schedules the given task on this Scheduler for repeated execution
     * with a fixed initial delay, a fixed period, until the returned
     * {@link Disposable} is disposed.
     * <p>
     * Note that if one of the executions of the {@code run} Runnable throws an exception,
     * future executions are disabled.
     * @param run the Runnable to execute periodically, not {@code null}
     * @param initialDelay the initial "delay" to wait before the first execution of {@code run}.
     *                     Non-positive values indicate immediate execution after scheduling.
     * @param period      the period in between executions of {@code run}, not negative.
     * @param unit        the unit of measure of {@code initialDelay} and {@code period} values, not {@code null}
     * @return the Disposable that let's one dispose the repetitive task.
     */
    @NonNull
    public Disposable schedulePeriodic(@NonNull Runnable run, long initialDelay, long period, @NonNull TimeUnit unit) {
        final Worker w = createWorker();

        final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        // The wrapper lets dispose stop runs that are already queued. A run that throws disposes
        // the worker, which ends the repetition.
        CancellableRunnable sr = new CancellableRunnable(decoratedRun, w);

        Disposable d = w.schedulePeriodic(sr, initialDelay, period, unit);
        // This instance is passed through unwrapped, so callers can compare it by identity.
        if (d == EmptyDisposable.INSTANCE) {
            return d;
        }

        return sr;
    }

    /**
     * Represents an isolated, sequential worker of tasks that can be
     * scheduled without or with delay until the {@code Worker} is disposed or
     * the task completes normally.
     */
    public abstract static class Worker implements Disposable {

        /**
         * Schedules a Runnable for execution without delay.
         * <p>
         * In order to free resources you should try to dispose the return value.
         * @param run the Runnable to schedule, not null
         * @return the Disposable that let's one cancel this particular task.
         */
        @NonNull
        public Disposable schedule(@NonNull Runnable run) {
            return scheduleDelayed(run, 0L, TimeUnit.NANOSECONDS);
        }

        /**
         * Schedules a Runnable for execution after the given delay.
         *
         * @param exec the Runnable to execute in a delayed fashion, not null
         * @param delay the delay amount, non-positive values indicate non-delayed scheduling
         * @param unit the unit of measure of the delay amount, not null
         *
         * @return the Disposable that let's one cancel this particular task.
         */
        @NonNull
        public abstract Disposable scheduleDelayed(@NonNull Runnable exec, long delay, @NonNull TimeUnit unit);

        /**
         * Schedules the given task on this Worker for repeated execution
         * with a fixed initial delay, a fixed period, until the returned
         * {@link Disposable} is disposed.
         * <p>
         * The next run is computed from the current time; if the clock drifted more than
         * {@link #driftToleranceNanos}, the repetition period is rebased.
         * @param task      the Runnable to execute periodically, not {@code null}
         * @param initialDelay the initial "delay" to wait before the first execution of {@code run}.
         *                     Non-positive values indicate immediate execution after scheduling.
         * @param period      the period in between executions of {@code run}, not negative.
         * @param unit        the unit of measure of {@code initialDelay} and {@code period} values, not {@code null}
         * @return the Disposable that let's one dispose the repetitive task.
         */
        @NonNull
        public Disposable schedulePeriodic(@NonNull Runnable task, long initialDelay, long period, @NonNull TimeUnit unit) {
            // sd is what the caller receives, and each run replaces its content with the next
            // scheduled run. It starts out holding first, which receives the first scheduling.
            final SequentialDisposable first = new SequentialDisposable();

            final SequentialDisposable sd = new SequentialDisposable(first);

            final Runnable decoratedRun = RxJavaPlugins.onSchedule(task);

            long periodInNanoseconds = unit.toNanos(period);
            // Ticks are computed from a fixed absolute start instead of being added up run after
            // run, so the time each run takes does not accumulate.
            long firstNowNanoseconds = now(TimeUnit.NANOSECONDS);
            long firstStartInNanoseconds = firstNowNanoseconds + unit.toNanos(initialDelay);

            PeriodicTask periodicTask = new PeriodicTask(firstStartInNanoseconds, decoratedRun, firstNowNanoseconds, sd, periodInNanoseconds);

            Disposable d = scheduleDelayed(periodicTask, initialDelay, unit);

            if (d == EmptyDisposable.INSTANCE) {
                return d;
            }

            first.replace(d);

            return sd;
        }

        /**
         * Returns the Worker's notion of current absolute time in the provided time unit.
         * @param unit the time unit of the return value
         * @return the current time value
         */
        public long now(@NonNull TimeUnit unit) {
            // Wall-clock milliseconds: the resolution is 1 ms, and the value jumps when the system
            // clock is changed. PeriodicTask's drift check handles such jumps.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public final class PeriodicTask implements Runnable {
            @NonNull
            public final Runnable task;
            @NonNull
            public final SequentialDisposable sequential;
            public final long periodNanoseconds;

            public long count;

            public long lastNowNanoseconds;

            public long startInNanoseconds;

            public PeriodicTask(long firstStartInNanoseconds, @NonNull Runnable run, long firstNowNanoseconds, @NonNull SequentialDisposable sd, long periodInNanoseconds) {
                this.task = run;
                this.sequential = sd;
                this.periodNanoseconds = periodInNanoseconds;
                this.lastNowNanoseconds = firstNowNanoseconds;
                this.startInNanoseconds = firstStartInNanoseconds;
            }

            @Override
            public void run() {
                // The task runs before the reschedule, so an exception skips the reschedule and
                // ends the repetition.
                task.run();

                if (!sequential.isDisposed()) {

                    long nextTick;

                    long nowNanoseconds = now(TimeUnit.NANOSECONDS);

                    // If the clock moved in a direction quite a bit, rebase the repetition period
                    if (nowNanoseconds + driftToleranceNanos < lastNowNanoseconds
                            || nowNanoseconds >= lastNowNanoseconds + periodNanoseconds + driftToleranceNanos) {
                        // Rebase example: with period 10 and count becoming 3, nextTick 500 gives
                        // start 470, so start + count * period still lands on nextTick.
                        nextTick = nowNanoseconds + periodNanoseconds;
                        /*
                         * Shift the start point back by the drift as if the whole thing
                         * started count periods ago.
                         */
                        startInNanoseconds = nextTick - (periodNanoseconds * (++count));
                    } else {
                        // Tick n falls at start + n * period. Example: start 1000, period 100,
                        // count 4 gives 1400. The delay below is 1400 - now, which shrinks when
                        // runs are slow and is non-positive once the tick has passed.
                        nextTick = startInNanoseconds + (++count * periodNanoseconds);
                    }
                    lastNowNanoseconds = nowNanoseconds;

                    long delay = nextTick - nowNanoseconds;
                    sequential.replace(scheduleDelayed(this, delay, TimeUnit.NANOSECONDS));
                }
            }
        }
    }

    /**
     * Runs a task once on a worker and disposes the worker afterwards.
     */
    public static final class ScheduledRunnable implements Disposable, Runnable {

        @NonNull
        public final Runnable task;
        @NonNull
        public final Worker worker;

        @Nullable
        public Thread runner;

        public ScheduledRunnable(@NonNull Runnable task, @NonNull Worker w) {
            this.task = task;
            this.worker = w;
        }

        @Override
        public void run() {
            // The running thread is recorded so dispose() can tell whether it is called from
            // inside the task.
            runner = Thread.currentThread();
            try {
                task.run();
            } finally {
                // The worker is disposed even if the task throws.
                dispose();
                runner = null;
            }
        }

        @Override
        public void dispose() {
            // Called from within the run on a SchedulerRunnable worker, this uses disposeNow.
            // Otherwise the whole worker is disposed.
            if (runner == Thread.currentThread() && worker instanceof SchedulerRunnable) {
                ((SchedulerRunnable)worker).disposeNow();
                return;
            }
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            // The state belongs to the worker, so disposing the worker elsewhere also marks this
            // task disposed.
            return worker.isDisposed();
        }
    }

    /**
     * A runnable wrapper with a Disposable state that is checked prior
     * to running the task.
     */
    public static final class CancellableRunnable implements Disposable, Runnable {
        @NonNull
        public final Runnable task;

        @NonNull
        public final Worker worker;

        /**
         * volatile because dispose may run on a different thread from run.
         */
        public volatile boolean disposed;

        public CancellableRunnable(@NonNull Runnable task, @NonNull Worker worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public void run() {
            // Checked only before starting; a run already in progress is not interrupted.
            if (!disposed) {
                try {
                    task.run();
                } catch (Throwable ex) {
                    // Errors judged fatal propagate at once. Others dispose the worker first, so
                    // no later period runs, and are then rethrown.
                    Exceptions.throwIfFatal(ex);
                    worker.dispose();
                    throw ExceptionHelper.wrapOrThrow(ex);
                }
            }
        }

        @Override
        public void dispose() {
            // The flag is set before the worker is disposed, so a run that is already queued sees
            // it and skips the task.
            disposed = true;
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

}
