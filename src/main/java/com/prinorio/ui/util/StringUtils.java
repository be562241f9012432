package com.prinorio.ui.util;

import android.text.TextUtils;

/**
 * Text helpers for server strings.
 */
public class StringUtils {

    /**
     * Removes spaces, tabs and line breaks, e.g. from a gift description turned into plain text.
     */
    public static String replaceBlank(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", "");
    }

    /**
     * Splits data around the regex separator; null for empty data.
     */
    public static String[] getData(String data, String regex) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return data.split(regex);
    }

    /**
     * The first part of data (split on the literal separator) that starts with prefix, e.g. the
     * icon URL of "http://a/b.png;无广告"; null when no part does.
     */
    public static String getIcon(String data, String separator, String prefix) {
        if (data == null) {
            return null;
        }
        for (String part : TextUtils.split(data, separator)) {
            if (part.trim().startsWith(prefix)) {
                return part.trim();
            }
        }
        return null;
    }

    /**
     * The last part of data (split on the literal separator), the text after the icon: "无广告"
     * for "http://a/b.png;无广告"; data itself when it has no separator.
     */
    public static String getText(String data, String separator) {
        if (data == null) {
            return "";
        }
        String[] parts = TextUtils.split(data, separator);
        return parts.length == 0 ? "" : parts[parts.length - 1].trim();
    }
}
