package com.prinorio.util;

import java.math.BigDecimal;

/**
 * Unboxes the nullable numbers of the response beans and parses stored strings; null or text
 * that is not a number gives 0.
 */
public class NumberUtils {

    public static int getIntegerValue(Integer value) {
        return value == null ? 0 : value.intValue();
    }

    public static int getIntegerValue(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getLongValue(Long value) {
        return value == null ? 0 : value.longValue();
    }

    public static long getLongValue(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static short getShortrValue(Short value) {
        return value == null ? 0 : value.shortValue();
    }

    public static byte getByteValue(Byte value) {
        return value == null ? 0 : value.byteValue();
    }

    /**
     * An amount in fen as yuan with two decimals: 1250 gives "12.50", 1200 gives "12.00", 5 gives
     * "0.05" (the balance screens cut at the '.').
     */
    public static String convertFenToYuan(int fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
