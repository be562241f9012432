package com.prinorio.threads;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the net sources' requests (NetSourceTask) on up to 4 background threads; later requests
 * wait in an unbounded queue. stop() shuts the pool down and the next getInstance builds a new one.
 */
public class DataSourceThreadPool {

    private static DataSourceThreadPool instance;

    private ExecutorService executor;

    private DataSourceThreadPool() {
        executor = new ThreadPoolExecutor(4, 4, 0, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new PriorityThreadFactory("net-source-thread", Process.THREAD_PRIORITY_BACKGROUND));
    }

    public static synchronized DataSourceThreadPool getInstance() {
        if (instance == null) {
            instance = new DataSourceThreadPool();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Queued requests are dropped; running ones are interrupted.
     */
    public void stop() {
        synchronized (DataSourceThreadPool.class) {
            if (instance == this) {
                instance = null;
            }
        }
        executor.shutdownNow();
    }
}
