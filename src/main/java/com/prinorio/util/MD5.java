/*
 * Turns a string or byte array into its MD5 digest, written as 32 uppercase hexadecimal
 * characters, two per digest byte.
 */
package com.prinorio.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static char num_chars[] = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private MD5() {
    }

    /**
     * Returns null for a null or empty string; the bytes come from the platform default charset.
     */
    public static String toMD5String(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return toMD5String(str.getBytes());
    }

    public static String toMD5String(byte bytes[]) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        char[] hexValue = new char[32];
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            byte[] data = md5.digest();

            // Each of the 16 digest bytes gives its high nibble, then its low nibble, so byte 0x3C
            // becomes "3C"; masking with 0xf0 before the shift keeps negative bytes such as 0xA5
            // in the index range 0 to 15.
            for (int i = 0; i < data.length; i++) {
                hexValue[i * 2] = num_chars[(data[i] & 0xf0) >> 4];
                hexValue[i * 2 + 1] = num_chars[data[i] & 0x0f];
            }
        } catch (NoSuchAlgorithmException e) {
        }
        return new String(hexValue);
    }
}
