/*
 * Shared helpers that read an InputStream fully into bytes or a UTF-8 string and close resources
 * quietly, plus a toast shortcut that delegates to ToastUtils.
 */
package com.valrato.toollib.android.util;

import android.content.Context;

import com.valrato.toollib.android.chartlibutil.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流与提示的通用方法
 */
public class CommonUtil {

    /**
     * 读完输入流的全部字节，不关闭流
     */
    public static byte[] changeIsToByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 4 KB chunks until read returns -1; each chunk writes only count bytes, so a
        // short final read adds no stale data.
        byte[] buffer = new byte[1024 * 4];
        for (int count; (count = is.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /**
     * 按 UTF-8 读完输入流，不关闭流
     */
    public static String changeIsToStr(InputStream is) throws IOException {
        // Decodes as UTF-8 whatever the platform's default charset is.
        return new String(changeIsToByteArray(is), "UTF-8");
    }

    /**
     * 关闭并忽略异常，null 时不做处理
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Close failures are printed, not thrown, so finally blocks can call this without a
            // try of their own.
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String msg) {
        // No format args are passed, so msg is shown literally.
        ToastUtils.show(context, msg);
    }
}
