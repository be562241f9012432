package com.prinorio.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.List;

/**
 * Home-screen shortcuts to the app's screens. A shortcut is identified by its name, which is its
 * label and its id.
 */
public class ShortcutUtil {

    /**
     * True when a pinned shortcut of this app has the label name. Launchers that do not report
     * pinned shortcuts always give false.
     */
    public static boolean hasShortcut(Context context, String name) {
        try {
            List<ShortcutInfoCompat> pinned = ShortcutManagerCompat.getShortcuts(context,
                    ShortcutManagerCompat.FLAG_MATCH_PINNED);
            for (ShortcutInfoCompat info : pinned) {
                if (name != null && name.contentEquals(info.getShortLabel())) {
                    return true;
                }
            }
        } catch (Exception e) {
            JLog.i("ShortcutUtil", "no shortcut list: " + e);
        }
        return false;
    }

    /**
     * Asks the launcher to pin a shortcut that opens cls with extras (may be null), labelled name
     * with the drawable iconRes.
     */
    public static void createShortCut(Context context, int iconRes, String name, Class<?> cls,
            Bundle extras) {
        Intent intent = new Intent(context, cls);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, name)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        try {
            ShortcutManagerCompat.requestPinShortcut(context, info, null);
        } catch (Exception e) {
            JLog.i("ShortcutUtil", "shortcut not created: " + e);
        }
    }
}
