package com.prinorio.ui.util;

/**
 * Checks on the formats of codes.
 */
public class FormatUtil {

    /**
     * A game code is a non-empty run of digits.
     */
    public static boolean isGamecode(String code) {
        return code != null && code.matches("[0-9]+");
    }
}
