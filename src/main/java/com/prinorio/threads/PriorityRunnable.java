package com.prinorio.threads;

/**
 * A task for a pool with a PriorityBlockingQueue (ImageThreadPool). A task takes the priority
 * level in force when it is created; a higher level runs first and equal levels run in the order
 * the tasks were created.
 */
public abstract class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {

    private static int base = 0;
    private static long sequence = 0;

    private final int priority;
    private final long order;

    public PriorityRunnable() {
        synchronized (PriorityRunnable.class) {
            priority = base;
            order = sequence++;
        }
    }

    /**
     * 线程优先级恢复: steps the level given to new tasks back by one, never below 0. Nothing in
     * the app raises the level, so it stays 0 and tasks run in the order they were created.
     */
    public static synchronized void decreaseBase() {
        if (base > 0) {
            base--;
        }
    }

    @Override
    public int compareTo(PriorityRunnable another) {
        if (priority != another.priority) {
            return priority > another.priority ? -1 : 1;
        }
        return order < another.order ? -1 : (order == another.order ? 0 : 1);
    }
}
