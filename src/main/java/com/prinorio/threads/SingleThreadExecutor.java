package com.prinorio.threads;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one at a time, in the order they are given (local caches, statistics, SMS reading,
 * the client update check).
 */
public class SingleThreadExecutor {

    private static SingleThreadExecutor instance;

    private final ExecutorService executor;

    private SingleThreadExecutor() {
        this("single-thread");
    }

    /** A single worker thread of this name, at background priority. */
    protected SingleThreadExecutor(String threadName) {
        executor = Executors.newSingleThreadExecutor(
                new PriorityThreadFactory(threadName, Process.THREAD_PRIORITY_BACKGROUND));
    }

    public static synchronized SingleThreadExecutor getInstance() {
        if (instance == null) {
            instance = new SingleThreadExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
