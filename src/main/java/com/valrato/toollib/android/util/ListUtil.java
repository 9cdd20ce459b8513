/*
 * Null-safe emptiness check for any Collection: null and size zero both count as empty.
 */
package com.valrato.toollib.android.util;

import java.util.Collection;

/**
 * 集合工具
 */
public class ListUtil {

    /**
     * null 或没有元素
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
