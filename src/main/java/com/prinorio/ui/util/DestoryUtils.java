/*
 * Treats a null activity, a finishing one, or, on API 17 and later, an already destroyed one as
 * gone.
 */
package com.prinorio.ui.util;

import android.app.Activity;
import android.os.Build;

public class DestoryUtils {
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }
}
