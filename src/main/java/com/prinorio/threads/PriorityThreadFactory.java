package com.prinorio.threads;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool's threads name-1, name-2... and runs each at the given Android thread priority
 * (Process.THREAD_PRIORITY_*). The threads are daemons, so they never keep the process alive.
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final String name;
    private final int priority;
    private final AtomicInteger number = new AtomicInteger(1);

    public PriorityThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable r) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Process.setThreadPriority(priority);
                } catch (Throwable t) {
                    // the task still runs at the default priority
                }
                r.run();
            }
        }, name + "-" + number.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
