package com.prinorio.threads;

/**
 * Runs longer background work (file downloads and storage writes after the platform info) one task
 * at a time, apart from the other executors.
 */
public class WorkThreadExecutor extends SingleThreadExecutor {

    private static WorkThreadExecutor instance;

    private WorkThreadExecutor() {
        super("work-thread");
    }

    public static synchronized WorkThreadExecutor getInstance() {
        if (instance == null) {
            instance = new WorkThreadExecutor();
        }
        return instance;
    }
}
