/*
 * Computes the SDK storage root once from the PlayerCore context and gives out per-type
 * subdirectory paths under it. getPath runs init lazily if rootDir is still unset, and
 * prepareStorage creates the directory of every StorageType.
 */
package com.netease.neliveplayer.util.storage;

import android.content.Context;
import android.os.Environment;

import com.netease.neliveplayer.PlayerCore;

import java.io.File;

/**
 * SDK 的存储路径：应用外部文件目录（不可用时为内部目录）下的 NELivePlayer/
 */
public final class StoragePaths {

    private static String rootDir;

    public static void init() {
        Context context = PlayerCore.getContext();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        rootDir = dir.getAbsolutePath() + File.separator + "NELivePlayer" + File.separator;
    }

    /**
     * 创建各类型的目录
     */
    public static void prepareStorage() {
        for (StorageType type : StorageType.values()) {
            new File(getPath(type)).mkdirs();
        }
    }

    /**
     * @return 目录路径，以分隔符结尾
     */
    public static String getPath(StorageType type) {
        if (rootDir == null) {
            init();
        }
        return rootDir + type.getDirName() + File.separator;
    }

    public static String getSdcardDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
