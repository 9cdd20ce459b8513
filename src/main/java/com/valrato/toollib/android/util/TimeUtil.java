/*
 * Formats the current date in the default time zone as yyyy-MM-dd, with US digits.
 */
package com.valrato.toollib.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 今天的日期，如 2020-11-13
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
