/*
 * Turns a URL into a fixed-length file name: the MD5 digest of its UTF-8 bytes, written as 32
 * lowercase hex digits.
 */
package com.netease.neliveplayer.util.naming;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 由 url 生成缓存文件名（url 的 MD5 十六进制串）
 */
public final class FileNames {

    public static String fromUrl(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte print as two digits, so byte -1 becomes
                // "ff" and not a sign-extended value.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
