/*
 * Writes and reads a whole byte array as a named file under the app's cache directory. Errors are
 * printed and swallowed: a failed write gives the caller no signal, and a failed read returns
 * null. Streams are closed in finally through CommonUtil.closeSilently.
 */
package com.valrato.toollib.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用缓存目录下的字节文件读写
 */
public class CacheFileUtil {

    public static void cacheByteToFile(Context context, byte[] data, String name) {
        OutputStream out = null;
        try {
            // An existing file with this name is overwritten.
            out = new FileOutputStream(new File(context.getCacheDir(), name));
            out.write(data);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtil.closeSilently(out);
        }
    }

    /**
     * 文件不存在或读取失败时为 null
     */
    public static byte[] getCacheFromFile(Context context, String name) {
        InputStream in = null;
        try {
            in = new FileInputStream(new File(context.getCacheDir(), name));
            // Reads to the end of the stream; a missing file throws FileNotFoundException, which
            // lands in the catch and yields null.
            return CommonUtil.changeIsToByteArray(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            CommonUtil.closeSilently(in);
        }
    }
}
