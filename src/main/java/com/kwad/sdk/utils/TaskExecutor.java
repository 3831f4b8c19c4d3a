/*
 * Runs tasks one at a time, in submission order, on a single shared background thread.
 */
package com.kwad.sdk.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The SDK's worker thread. */
public final class TaskExecutor {
    /**
     * With only one thread, a long task delays every later one, scheduled tasks included.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    private TaskExecutor() {
    }

    public static void execute(Task task) {
        EXECUTOR.execute(task);
    }

    public static void schedule(Task task, long delay, TimeUnit unit) {
        EXECUTOR.schedule(task, delay, unit);
    }
}
