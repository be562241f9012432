/*
 * Lazily created singleton that holds a background-priority pool with one worker thread and a
 * one-slot queue, so at most one big-image task runs and one waits.
 */
package com.prinorio.threads;

import android.os.Process;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
*@description : 单线程大图线程池，队列满时丢弃最旧的任务
*/
public class BigImageThreadExecutor {

    private static BigImageThreadExecutor instance;
    // 线程池
    private ThreadPoolExecutor executor = null;

    private BigImageThreadExecutor() {
    }

    public static BigImageThreadExecutor getInstance() {
        if (instance == null) {
            instance = new BigImageThreadExecutor();

            PriorityThreadFactory threadFactory = new PriorityThreadFactory(
                    "Big-Image-thread", Process.THREAD_PRIORITY_BACKGROUND
                    );
            // For example, while one task runs and one waits, a third submission makes
            // DiscardOldestPolicy drop the waiting task and queue the new one, so the newest
            // request always wins the slot.
            BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue(1);
            instance.executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                    blockingQueue,threadFactory,new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        return instance;
    }

    public void submit(Runnable runnable){
        // This goes through the static instance, so it relies on getInstance having built the
        // pool, which holds for any caller that obtained the object.
        instance.executor.execute(runnable);

    }
}
