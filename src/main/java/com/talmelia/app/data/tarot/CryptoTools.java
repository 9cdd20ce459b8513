/*
 * Both methods throw UnsupportedOperationException for any input, including null, without reading
 * data.
 */
package com.talmelia.app.data.tarot;

/**
 * 资源文件的 3DES 加解密。密钥不在这个构建里，所以两个方法都不做加解密，直接抛出异常
 * （DataUtils 的调用处捕获 Exception，读取结果为 null）。
 */
public class CryptoTools {

    /**
     * Message carried by every exception the two methods throw.
     */
    private static final String NO_KEY = "The 3DES key of the encrypted assets is not part of this build";

    public static byte[] des3EncodeECB(byte[] data) {
        throw new UnsupportedOperationException(NO_KEY);
    }

    public static byte[] ees3DecodeECB(byte[] data) {
        throw new UnsupportedOperationException(NO_KEY);
    }
}
