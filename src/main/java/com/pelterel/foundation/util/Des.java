/*
 * Encrypts and decrypts UTF-8 text with DES in CBC mode with PKCS5 padding, and offers hex helpers
 * so ciphertext can travel as a string. Each cipher method takes both the key and the
 * initialization vector from the bytes of one key string, so both sides must use the same key. A
 * round trip is toHexString(encrypt(m, k)) followed by decrypt(hex, k).
 */
package com.pelterel.foundation.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Des {
    public static String decrypt(String hexStr, String key) throws Exception {
        byte[] message = convertHexString(hexStr);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec reads the first 8 bytes of the UTF-8 key, and a key shorter than 8 bytes
        // throws InvalidKeyException.
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        // The IV is bytes 0 to 7 of the same key, so the key again needs at least 8 UTF-8 bytes.
        IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"), 0, 8);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] retByte = cipher.doFinal(message);
        return new String(retByte, "UTF-8");
    }
     
    public static String decrypt(byte[] message, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"), 0, 8);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] retByte = cipher.doFinal(message);
        return new String(retByte, "UTF-8");
    }
     
    public static byte[] encrypt(String message, String key) throws Exception {      
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"), 0, 8);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        // Padding rounds the output up to the next multiple of 8 bytes, so a 5-byte message gives
        // 8 bytes and an 8-byte message gives 16.
        return cipher.doFinal(message.getBytes("UTF-8"));
    }
    
    public static byte[] convertHexString(String ss){
        // Each pair of hex digits becomes one byte, so "0aff" gives {10, -1}. An odd trailing
        // digit is dropped, and a non-hex pair throws NumberFormatException.
        byte digest[] = new byte[ss.length() / 2];
        for(int i = 0; i < digest.length; i++){
            String byteString = ss.substring(2 * i, 2 * i + 2);
            int byteValue = Integer.parseInt(byteString, 16);
            digest[i] = (byte)byteValue;
        }
        return digest;
    }
    
    public static String toHexString(byte b[]) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
             // Masking with 0xff reads the byte as unsigned, so -1 gives "ff". Values below 16 get
             // a leading zero, so 5 becomes "05".
             String plainText = Integer.toHexString(0xff & b[i]);
             if(plainText.length() < 2){
                 plainText = "0" + plainText;
             }         
             hexString.append(plainText);
        }         
        return hexString.toString();
    }
}
