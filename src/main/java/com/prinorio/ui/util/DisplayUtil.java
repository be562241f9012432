package com.prinorio.ui.util;

import android.content.Context;

/**
 * Unit conversion for layout sizes set in code.
 */
public class DisplayUtil {

    /**
     * dp to pixels for this screen, rounded.
     */
    public static int dip2px(Context context, float dp) {
        return CommonUtils.dip2px(context, dp);
    }
}
