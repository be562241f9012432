package com.prinorio.threads;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs database work one task at a time, in the order given, so reads and writes of the download
 * and local app tables never overlap.
 */
public class SQLSingleThreadExcutor {

    private static SQLSingleThreadExcutor instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(
            new PriorityThreadFactory("sql-thread", Process.THREAD_PRIORITY_BACKGROUND));

    private SQLSingleThreadExcutor() {
    }

    public static synchronized SQLSingleThreadExcutor getInstance() {
        if (instance == null) {
            instance = new SQLSingleThreadExcutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
