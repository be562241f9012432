/*
 * Keeps the signed-in session ID, the user code and a crash counter in the private
 * shared-preferences file "account", looking that file up on the application context for every
 * call. login and logout simply pair the session and user-code setters or removers.
 */
package com.prinorio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinorio.BaseApplication;

public final class AccountSPManager {

    private static SharedPreferences getSP() {
        return BaseApplication.appContext.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /**
     * A null SID is skipped rather than stored, so any earlier session stays in place;
     * clearSession is the way to drop it.
     */
    public static void putSession(String SID) {
        SharedPreferences.Editor editor = getSP().edit();
        if (SID != null) {
            editor.putString("session", SID).apply();
        }
    }

    public static void clearSession() {
        SharedPreferences sp = getSP();
        if (sp.contains("session")) {
            sp.edit().remove("session").apply();
        }
    }

    /**
     * Returns an empty string, never null, when no session has been stored.
     */
    public static String getSession() {
        return getSP().getString("session", "");
    }

    public static void putUserCode(String code) {
        SharedPreferences.Editor editor = getSP().edit();
        if (code != null) {
            editor.putString("userCode", code).apply();
        }
    }

    public static void clearUserCode() {
        SharedPreferences sp = getSP();
        if (sp.contains("userCode")) {
            sp.edit().remove("userCode").apply();
        }
    }

    public static String getUserCode() {
        return getSP().getString("userCode", "");
    }

    /**
     * Each value is applied on its own, so a null argument keeps that key's old value while the
     * other one is still updated.
     */
    public static void login(String SID, String code) {
        putSession(SID);
        putUserCode(code);
    }

    public static void logout() {
        clearSession();
        clearUserCode();
    }

    public static void putCrashCount(int count) {
        getSP().edit().putInt("crashCount", count).apply();
    }

    public static int getCrashCount() {
        return getSP().getInt("crashCount", 0);
    }

    public static void cleanCrashCount() {
        SharedPreferences sp = getSP();
        if (sp.contains("crashCount")) {
            sp.edit().remove("crashCount").apply();
        }
    }
}
