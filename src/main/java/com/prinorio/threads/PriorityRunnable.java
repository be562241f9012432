package com.prinorio.threads;

/**
 * A task for a pool with a PriorityBlockingQueue (ImageThreadPool): tasks run in the order they
 * were created.
 */
public abstract class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {

    private static long sequence = 0;

    private final long order;

    public PriorityRunnable() {
        synchronized (PriorityRunnable.class) {
            order = sequence++;
        }
    }

    /**
     * 线程优先级恢复: steps back a raised priority level. Nothing in the app raises one, so there is
     * nothing to step back.
     */
    public static void decreaseBase() {
    }

    @Override
    public int compareTo(PriorityRunnable another) {
        return Long.compare(order, another.order);
    }
}
