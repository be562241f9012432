package com.prinorio.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a password for the server (ModifyPasswordReq.password_text): AES/ECB/PKCS5Padding
 * with the 16-byte key below over the UTF-8 text, sent as Base64 without line breaks.
 */
public class EncryptAes {

    private static final byte[] KEY = "prinorio.pwd.key".getBytes(StandardCharsets.UTF_8);

    /**
     * Null for a null password or if encryption fails.
     */
    public static String encryptPassword(String password) {
        if (password == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            byte[] encrypted = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            JLog.e("EncryptAes", "encrypt failed: " + e);
            return null;
        }
    }
}
