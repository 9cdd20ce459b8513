/*
 * Decrypts bytes with AES via javax.crypto and fits raw keys to an AES size. aesDecrypt always
 * runs aesCrypt with the ECB/PKCS5Padding default and no IV, and does not call padOrTrim, so its
 * key must already have a length Cipher.init accepts.
 */
package com.netease.neliveplayer.proxy.crypto2;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 AES/ECB/NoPadding (128)
 AES/ECB/NoPadding (192)
 AES/ECB/NoPadding (256)
 AES/ECB/PKCS5Padding (128)
 AES/ECB/PKCS5Padding (192)
 AES/ECB/PKCS5Padding (256)
 AES/CBC/NoPadding (128)
 AES/CBC/NoPadding (192)
 AES/CBC/NoPadding (256)
 AES/CBC/PKCS5Padding (128)
 AES/CBC/PKCS5Padding (192)
 AES/CBC/PKCS5Padding (256)
 */
public class AesCipher {
    /**
     * Rounds down to an AES size: 200 gives 192, 300 gives 256, and anything below 192, even 0 or
     * negative, gives 128.
     */
    private static long keyBitsFor(long bits) {
        return bits >= 256 ? 256 : bits >= 192 ? 192 : 128;
    }
    public static byte[] padOrTrim(byte[] key, long bits) {
        long keySizeBits = keyBitsFor(bits);
        long keySizeBytes = keySizeBits / 8;
        if (keySizeBytes == key.length) {
            return key.clone();
        } else if (keySizeBytes < key.length) {
            return Arrays.copyOfRange(key, 0, (int) keySizeBytes);
        } else {
            byte[] result = new byte[(int) keySizeBytes];
            for (int i = 0; i < key.length; i++) {
                result[i] = key[i];
            }
            // Pads with repeating ASCII digits: a 5-byte key at 128 bits gains 11 bytes, reading
            // 0123456789 then 0.
            for (int i = key.length; i < result.length; i++) {
                int n = i - key.length;
                int r = n % 10 + '0';
                result[i] = (byte) (r & 0xFF);
            }
            return result;
        }
    }
    private static byte[] aesCrypt(byte[] content, byte[] key, byte[] iv, String transformation, int mode)
            throws Exception {
        // Null means ECB with PKCS5 padding; the ECB test uses an upper-cased copy, so it ignores
        // case, and every other mode needs an IV or fails here.
        if (transformation == null) {
            transformation = "AES/ECB/PKCS5Padding";
        }
        String upperTransformation = transformation.toUpperCase();
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        if (upperTransformation.contains("ECB")) {
            cipher.init(mode, keySpec);
        } else {
            if (iv == null) {
                throw new Exception(transformation + " requires iv");
            }
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(mode, keySpec, ivSpec);
        }
        return cipher.doFinal(content);
    }
    public static byte[] aesDecrypt(byte[] content, byte[] key) throws Exception {
        return aesCrypt(content, key, null, null, Cipher.DECRYPT_MODE);
    }
}
