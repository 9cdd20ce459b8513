/*
 * Builds file paths inside a cece folder at the root of external storage and creates the folder on
 * demand.
 */
package com.talmelia.app.modules.audio;

import android.os.Environment;

import java.io.File;

/**
 * 本地音频缓存路径
 */
public class AppUtils {

    private static final String AUDIO_DIR = "cece";

    /**
     * @return 外部存储 cece 目录下 name 文件的路径，目录不存在时创建
     */
    public static String getCeceFilePath(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), AUDIO_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file itself is not created; only its absolute path is returned.
        return new File(dir, name).getAbsolutePath();
    }
}
