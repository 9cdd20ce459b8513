/*
 * File helpers that create a file together with its parent directories and delete files or whole
 * directory trees. deleteFile and deleteFileInFolder call each other to walk a tree depth-first.
 */
package com.valrato.toollib.android.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件操作
 */
public class FileUtil {

    /**
     * 创建文件及其上级目录，已存在时不变
     */
    public static void createFile(File file) throws IOException {
        File parent = file.getParentFile();
        // A path with no parent skips directory creation.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
    }

    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    /**
     * 删除文件；目录连同其内容一起删除
     */
    public static void deleteFile(File file) {
        // Contents are deleted first because File.delete fails on a non-empty directory.
        if (file.isDirectory()) {
            deleteFileInFolder(file);
        }
        file.delete();
    }

    /**
     * 清空目录内容，保留目录本身；folder 为 null 或不是目录时不做处理
     */
    public static void deleteFileInFolder(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return;
        }
        File[] files = folder.listFiles();
        // listFiles gives null on an I/O error, which ends the walk for this folder.
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFile(file);
        }
    }
}
