/*
 * Copies and reads files from the app's assets and from the file system, returning null or false
 * on failure instead of throwing. Asset reads go through context.getAssets(), and the conversion
 * to bytes or strings is handed to CommonUtil. The copy, read and write methods open their own
 * streams and close them with CommonUtil.closeSilently in a finally block. readStringFromFile
 * reuses readStringFromInputStream to decode a file.
 */
package com.valrato.toollib.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.valrato.toollib.ToolLibConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * assets下文件加载帮助类
 */
public class AssetUtil {
    /**
     * 从Asset目录下复制文件到 文件系统的某个位置
     *
     * @param context    上下文对象
     * @param asset_path Asset目录下的路径
     * @param local_path 本地文件路径
     * @return boolean 成功复制Asset目录下的文件时，返回true，否则返回false。
     */
    public static boolean moveFileFromAsset(Context context, String asset_path, String local_path) {
        boolean result = false;
        // A null or empty path returns false before any stream is opened.
        if (TextUtils.isEmpty(asset_path)) {
            return false;
        }
        if (TextUtils.isEmpty(local_path)) {
            return false;
        }
        InputStream is = null;
        OutputStream bos = null;
        try {
            long start = System.currentTimeMillis();
            is = context.getAssets().open(asset_path);
            bos = new FileOutputStream(new File(local_path));
            // Copies in 4 KB chunks; read can return fewer bytes than the buffer holds, so only
            // count bytes are written, and -1 ends the loop.
            byte[] buffer = new byte[1024 * 4];
            for (int count; (count = is.read(buffer)) != -1; ) {
                bos.write(buffer, 0, count);
            }
            bos.flush();
            long last = System.currentTimeMillis();
            if (ToolLibConfig.DEBUG) {
                android.util.Log.d("AssetUtil", "move file time:" + String.valueOf((last - start)));
            }
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failed copy hands local_path to FileUtil.deleteFile, and the method returns false.
            FileUtil.deleteFile(local_path);
        } finally {
            CommonUtil.closeSilently(is);
            CommonUtil.closeSilently(bos);
        }
        return result;
    }

    /**
     * 描述：读取assets下文件Byte数组
     *
     * @param context  上下文
     * @param fileName 文件名称
     * @return byte[]
     */
    public static byte[] readByteFromAsset(Context context, String fileName) {
        byte[] result = null;
        // A null or empty name returns null without touching the assets.
        if (TextUtils.isEmpty(fileName)) {
            return result;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            result = CommonUtil.changeIsToByteArray(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtil.closeSilently(in);
        }
        return result;
    }

    /**
     * 描述：读取assets下文件String
     *
     * @param context  上下文
     * @param fileName 文件名称
     * @return String
     */
    public static String readStringFromAsset(Context context, String fileName) {
        String result = null;
        if (TextUtils.isEmpty(fileName)) {
            return result;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            result = CommonUtil.changeIsToStr(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtil.closeSilently(in);
        }
        return result;
    }

    /**
     * 写字符串到文件
     */
    public static boolean writeStringToFile(String content, File destFile) {
        boolean result = false;
        FileWriter fileWriter = null;
        try {
            // FileUtil.createFile runs before the writer opens. FileWriter replaces any existing
            // content, so the file ends up holding only content.
            FileUtil.createFile(destFile);
            fileWriter = new FileWriter(destFile);
            fileWriter.write(content);
            // Closing inside try means a failed close counts as a failure and leaves result false.
            fileWriter.close();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the writer also when write throws.
            CommonUtil.closeSilently(fileWriter);
        }
        return result;
    }

    /**
     * 描述：从SD卡中读取文件
     *
     * @param file 文件对象
     * @return 从文件中读取的字符串
     */
    public static String readStringFromFile(File file) {
        String result = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // A missing file makes FileInputStream throw; the exception is caught, so the method
            // returns null.
            result = readStringFromInputStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtil.closeSilently(inputStream);
        }
        return result;
    }

    /**
     * 描述：从输入流中读取字符串
     *
     * @param inputStream 输入流
     * @return 字符串
     */
    public static String readStringFromInputStream(InputStream inputStream) {
        // Every line, including the last, ends with "\n", so "a\r\nb" comes back as "a\nb\n". If
        // an IOException occurs, the lines read so far are returned.
        StringBuilder resultBuilder = new StringBuilder();
        String line = null;
        BufferedReader bufferedReader = null;
        try {
            // Reads as UTF-8; readLine drops line breaks, so each line gets its "\n" back.
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            while ((line = bufferedReader.readLine()) != null) {
                resultBuilder.append(line).append("\n");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultBuilder.toString();
    }

}
