/*
 * Lazily created, synchronized singleton over a fixed pool of three background-priority threads
 * whose unbounded priority queue decides which waiting PriorityRunnable runs next.
 */
package com.prinorio.threads;

import android.os.Process;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description 为了简单 高效使用线程， 功能类似于 ExecutorService 不过支持 Priority
 */
public class ImageThreadPool {
    private static ImageThreadPool instance;

    public static ImageThreadPool getInstance() {
        synchronized (ImageThreadPool.class) {
            if (instance == null) {
                PriorityThreadFactory threadFactory = new PriorityThreadFactory(
                        "image-thread", Process.THREAD_PRIORITY_BACKGROUND);
                instance = new ImageThreadPool();
                // Core and maximum sizes are both 3 and the queue is unbounded, so no extra
                // threads are ever added and nothing is rejected for capacity. Queue ordering only
                // takes effect once all three threads are busy.
                instance.executor = new ThreadPoolExecutor(3, 3, 0,
                        TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(),
                        threadFactory);
            }
        }
        return instance;
    }

    // 线程池
    private ThreadPoolExecutor executor = null;

    private ImageThreadPool() {
    }

    /**
     * Only PriorityRunnable is accepted, so every element in the priority queue is of one type and
     * can be ordered against the others.
     */
    public void execute(final PriorityRunnable r) {
        instance.executor.execute(r);
    }
}
