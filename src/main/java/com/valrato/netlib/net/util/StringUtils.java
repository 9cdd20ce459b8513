/*
 * Null-or-empty check for strings.
 */
package com.valrato.netlib.net.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * string 不为空
     */
    public static boolean isNotBlank(String str) {
        // Whitespace-only strings count as not blank; only null and length zero return false.
        return !TextUtils.isEmpty(str);
    }
}
