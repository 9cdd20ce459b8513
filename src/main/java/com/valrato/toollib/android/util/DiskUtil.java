/*
 * Checks the usable space on the data partition against a size given in megabytes.
 */
package com.valrato.toollib.android.util;

import android.os.Environment;

/**
 * 存储空间
 */
public class DiskUtil {

    /**
     * 应用数据所在分区是否还有 sizeMb 兆的可用空间
     */
    public static boolean isAvailableSpace(int sizeMb) {
        // The 1024L factors force long math, so 4096 MB becomes 4294967296 bytes without int
        // overflow.
        return Environment.getDataDirectory().getUsableSpace() >= sizeMb * 1024L * 1024L;
    }
}
