/*
 * Formats a float as a whole number when it has no fraction, and otherwise with one decimal place
 * under the caller's rounding mode.
 */
package com.valrato.toollib.android.util;

import java.math.BigDecimal;

public class  BigDecimalUtil {

    /**
     * 大于一位小数的，都取一位小数 只取整数的，直接得到整数
     */
    public static String getRoundNumber(float number,int mode) {
        // The cast truncates toward zero, so 3.0f returns "3" while 3.4f goes on to rounding.
        int tempnum = (int) number;
        if (tempnum == number) {
            return tempnum + "";
        }
        BigDecimal numbigDecimal = new BigDecimal(number);
        // 保留一位小数，按调用方给的舍入模式
        return numbigDecimal.setScale(1, mode).toString();
    }
}
