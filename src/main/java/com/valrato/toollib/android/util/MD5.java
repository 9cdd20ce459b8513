/*
 * Hashes the UTF-8 bytes of a string with MessageDigest and writes each digest byte as two
 * lowercase hex digits. md5AndSha feeds the 32-character MD5 hex string into SHA-1, so it returns
 * 40 hex characters.
 */
package com.valrato.toollib.android.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具，结果为小写十六进制字符串
 */
public class MD5 {

    public static String md5(String text) {
        return digest("MD5", text);
    }

    /**
     * 先取 md5，再对 md5 的十六进制串取 SHA-1
     */
    public static String md5AndSha(String text) {
        return digest("SHA-1", md5(text));
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // The mask turns a negative byte such as -1 into 255, so it prints as ff instead
                // of being sign-extended.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
