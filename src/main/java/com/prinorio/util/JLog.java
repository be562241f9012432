package com.prinorio.util;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log; because isDebug is the constant false, every method except
 * vipLog logs nothing.
 */
public class JLog {

    public static void d(String tag, String value) {
        if (isDebug) {
            Log.d(tag, value);
        }
    }

    /**
     * Always logs at debug level under the tag "prinorio", whatever isDebug holds.
     */
    public static void vipLog(String content) {
        Log.d("prinorio",content);
    }

    public static void info(String content) {
        if (isDebug) {
            Log.d("prinorio", content);
        }
    }

    public static void e(String tag, String value) {
        if (isDebug) {
            Log.e(tag, value);
        }
    }

    public static void w(String tag, String value) {
        if (isDebug) {
            Log.w(tag, value);
        }
    }

    public static void i(String tag, String value) {
        if (isDebug) {
            Log.i(tag, value);
        }
    }

    public static final boolean isDebug = false;
}
