package com.prinorio.jobs;

import com.cytabex.ppc.MainApplication;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * A start of the app in a new process, as the launcher begins it: MainApplication.initApp with its
 * once-per-process flag cleared, and FileProvider's cache of roots emptied (Robolectric keeps static
 * fields from test to test, while each test has a new Application, files and preferences).
 */
public final class AppStart {
    private AppStart() {
    }

    public static void run() {
        try {
            Field f = MainApplication.class.getDeclaredField("hasInit");
            f.setAccessible(true);
            f.setBoolean(null, false);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MainApplication.initApp();
    }
}
