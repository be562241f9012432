package com.prinorio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinorio.BaseApplication;

/**
 * The app's small settings and markers, kept as strings in the "local_info" SharedPreferences.
 */
public class DataStoreUtils {

    private static SharedPreferences getSP() {
        return BaseApplication.appContext.getSharedPreferences("local_info", Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key, so it reads back as "".
     */
    public static void saveLocalInfo(String key, String value) {
        SharedPreferences.Editor editor = getSP().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    /**
     * Stored as its decimal text.
     */
    public static void saveLocalInfo(String key, long value) {
        saveLocalInfo(key, String.valueOf(value));
    }

    /**
     * Never null: a key never saved reads as "", which the callers compare with equals.
     */
    public static String readLocalInfo(String key) {
        return getSP().getString(key, "");
    }
}
