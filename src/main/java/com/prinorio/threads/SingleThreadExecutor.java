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

    private final ExecutorService executor = Executors.newSingleThreadExecutor(
            new PriorityThreadFactory("single-thread", Process.THREAD_PRIORITY_BACKGROUND));

    private SingleThreadExecutor() {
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
