/*
 * Returns a named subdirectory of the app cache directory, creating it and any missing parents on
 * first use; the File is returned whether or not mkdirs succeeds.
 */
package com.valrato.toollib.android.util;

import android.content.Context;

import java.io.File;

/**
 * 应用目录
 */
public class DirectoryUtil {

    /**
     * 应用缓存目录下名为 type 的子目录（如 cache/Pictures），不存在时创建
     */
    public static File getCacheDirectory(Context context, String type) {
        File directory = new File(context.getCacheDir(), type);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }
}
