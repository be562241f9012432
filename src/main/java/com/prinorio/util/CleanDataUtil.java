package com.prinorio.util;

import android.content.Context;

import java.io.File;

/**
 * Wipes the app's private data (used by the crash screen before it restarts the app).
 */
public class CleanDataUtil {

    /** Deletes the app's databases (/data/data/&lt;pkg&gt;/databases). */
    public static void cleanDatabases(Context context) {
        deleteFilesIn(new File(context.getApplicationInfo().dataDir, "databases"));
    }

    /** Deletes the app's SharedPreferences files (/data/data/&lt;pkg&gt;/shared_prefs). */
    public static void cleanSharedPreference(Context context) {
        deleteFilesIn(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    /** Deletes the contents of the app's internal cache directory. */
    public static void cleanInternalCache(Context context) {
        deleteFilesIn(context.getCacheDir());
    }

    /** Deletes the contents of the app's internal files directory. */
    public static void cleanFiles(Context context) {
        deleteFilesIn(context.getFilesDir());
    }

    /**
     * Deletes everything under dir, keeping dir itself.
     */
    private static void deleteFilesIn(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFilesIn(file);
            }
            file.delete();
        }
    }
}
