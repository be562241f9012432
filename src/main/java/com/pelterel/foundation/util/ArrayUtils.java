package com.pelterel.foundation.util;

import java.util.Arrays;

public class ArrayUtils {

    /**
     * A copy of array from start (inclusive) to end (exclusive).
     */
    public static byte[] subarray(byte[] array, int start, int end) {
        return Arrays.copyOfRange(array, start, end);
    }

    /**
     * A new array of array1's type holding array1's items, then array2's. A null array counts as
     * empty; both null gives null.
     */
    public static <T> T[] addAll(T[] array1, T[] array2) {
        if (array1 == null) {
            return array2 == null ? null : array2.clone();
        }
        if (array2 == null) {
            return array1.clone();
        }
        T[] ret = Arrays.copyOf(array1, array1.length + array2.length);
        System.arraycopy(array2, 0, ret, array1.length, array2.length);
        return ret;
    }
}
