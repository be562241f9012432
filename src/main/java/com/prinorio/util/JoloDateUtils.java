package com.prinorio.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times (milliseconds since 1970 or a Date) in the device's time zone.
 */
public class JoloDateUtils {

    /**
     * e.g. "2024-03-05"
     */
    public static String getTimeYMD(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * e.g. "2024-03-05 14:07:09"
     */
    public static String getTimeYMDHMS(long time) {
        return getTimeYMDHMS(new Date(time));
    }

    public static String getTimeYMDHMS(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * The calendar day, e.g. "2024-03-05".
     */
    public static String getDAY(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
