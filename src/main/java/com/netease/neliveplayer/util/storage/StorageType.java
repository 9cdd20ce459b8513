/*
 * Each constant names one subdirectory that StoragePaths appends to its storage root.
 */
package com.netease.neliveplayer.util.storage;

/**
 * SDK 存储目录的类型，每种对应一个子目录
 */
public enum StorageType {
    TYPE_FILE("file");

    private final String dirName;

    StorageType(String dirName) {
        this.dirName = dirName;
    }

    public String getDirName() {
        return dirName;
    }
}
