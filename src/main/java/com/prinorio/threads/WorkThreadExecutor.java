package com.prinorio.threads;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs longer background work (file downloads and storage writes after the platform info) one task
 * at a time, apart from the other executors.
 */
public class WorkThreadExecutor {

    private static WorkThreadExecutor instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(
            new PriorityThreadFactory("work-thread", Process.THREAD_PRIORITY_BACKGROUND));

    private WorkThreadExecutor() {
    }

    public static synchronized WorkThreadExecutor getInstance() {
        if (instance == null) {
            instance = new WorkThreadExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
