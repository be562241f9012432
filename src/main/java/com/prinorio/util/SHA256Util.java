package com.prinorio.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Password hashes sent instead of passwords: lower-case hex of SHA-256 over the UTF-8 text.
 */
public class SHA256Util {

    /**
     * sha256(password): how a password is checked against the account.
     */
    public static String sha_password_once(String password) {
        return sha256Hex(password == null ? "" : password);
    }

    /**
     * sha256(sha256(password) + salt): how a new password is stored, together with its salt; the
     * server checks a later sha_password_once against it with the same salt.
     */
    public static String sha_password_text_by_salt(String password, String salt) {
        return sha256Hex(sha_password_once(password) + (salt == null ? "" : salt));
    }

    private static String sha256Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // every Java platform has SHA-256
            throw new IllegalStateException(e);
        }
    }
}
