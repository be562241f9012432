/*
 * Joins byte arrays into one. A first pass adds up the lengths so the result has exactly the right
 * size, and a second pass copies each array at a running offset.
 */
package com.pelterel.foundation.util;

import java.util.List;

public class ByteUtils {

    /**
     * The arrays joined in order into one.
     */
    public static byte[] union(List<byte[]> arrays) {
        int size = 0;
        for (byte[] a : arrays) {
            size += a.length;
        }
        byte[] ret = new byte[size];
        int pos = 0;
        for (byte[] a : arrays) {
            System.arraycopy(a, 0, ret, pos, a.length);
            pos += a.length;
        }
        return ret;
    }
}
