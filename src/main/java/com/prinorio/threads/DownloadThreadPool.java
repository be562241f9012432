package com.prinorio.threads;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool the game downloads (Download runnables) run on: up to 3 at once, the rest wait.
 */
public class DownloadThreadPool {

    private static ExecutorService downloadThreadExe;

    public static synchronized ExecutorService getDownloadThreadExe() {
        if (downloadThreadExe == null) {
            downloadThreadExe = Executors.newFixedThreadPool(3,
                    new PriorityThreadFactory("download-thread", Process.THREAD_PRIORITY_BACKGROUND));
        }
        return downloadThreadExe;
    }
}
