/*
 * Static helpers for dates, coordinates, dice codes, screen units and a typeface. getDate builds
 * every date in the Asia/Shanghai zone, and the static block uses it to fill dateList with
 * start/end pairs that isDT scans. getDiceDataString and getDiceDataTitle map 1-based codes into
 * the pn, sn and hn arrays. The three formatters and the typeface are class-wide static state
 * shared by every caller.
 */
package com.valrato.toollib.android.chartlibutil;

import android.content.Context;
import android.graphics.Typeface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 工具类
 *
 */
public class CeceUtils {

    /**
     * Slash-separated date pattern, used only by formatAsDate.
     */
    public final static SimpleDateFormat DSTR = new SimpleDateFormat(
            "yyyy/MM/dd");
    /**
     * Read by parse; it differs from DTSTR in the date separator, so dash-separated strings fail
     * here.
     */
    public final static SimpleDateFormat ASTR = new SimpleDateFormat(
            "yyyy/MM/dd HH:mm");

    /**
     * Used for both formatAsDateTime and parseAsDateTime, so their strings round-trip to the
     * minute.
     */
    public final static SimpleDateFormat DTSTR = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    /**
     * Flat list of inclusive ranges stored as start, end, start, end; isDT reads it two at a time,
     * so entries must be added in pairs with the start first.
     */
    public static List<Date> dateList = new ArrayList<Date>();

    /**
     * 行星名称
     */
    public static String[] pn = {"太阳", "月亮", "水星", "金星", "火星", "木星",
            "土星", "天王星", "海王星", "冥王星", "北交点", "南交点"};

    /**
     * 星座名称
     */
    public static String[] sn = {"白羊", "金牛", "双子", "巨蟹", "狮子", "处女",
            "天秤", "天蝎", "射手", "摩羯", "水瓶", "双鱼",};

    /**
     * 宫名称
     */
    public static String[] hn = {"1宫", "2宫", "3宫", "4宫", "5宫", "6宫",
            "7宫", "8宫", "9宫", "10宫", "11宫", "12宫",};

    /**
     * Null until getAstroTypeFace first loads it.
     */
    public static Typeface astroTypeFace;

    static {
        // Runs after dateList's initializer because it follows it in the source. Each range opens
        // at 00:00:00 of its first day and closes at 23:59:59 of its last day in Shanghai time;
        // the order between pairs does not matter because isDT checks every pair.
        for (int i = 1935; i <= 1951; i++) {
            dateList.add(getDate(i, 5, 1, 0, 0, 0));
            dateList.add(getDate(i, 9, 30, 23, 59, 59));
        }
        dateList.add(getDate(1952, 3, 1, 0, 0, 0));
        dateList.add(getDate(1952, 10, 31, 23, 59, 59));
        for (int i = 1953; i <= 1954; i++) {
            dateList.add(getDate(i, 4, 1, 0, 0, 0));
            dateList.add(getDate(i, 10, 31, 23, 59, 59));
        }
        for (int i = 1955; i <= 1956; i++) {
            dateList.add(getDate(i, 5, 1, 0, 0, 0));
            dateList.add(getDate(i, 9, 30, 23, 59, 59));
        }
        for (int i = 1957; i <= 1959; i++) {
            dateList.add(getDate(i, 4, 1, 0, 0, 0));
            dateList.add(getDate(i, 9, 30, 23, 59, 59));
        }
        for (int i = 1960; i <= 1961; i++) {
            dateList.add(getDate(i, 6, 1, 0, 0, 0));
            dateList.add(getDate(i, 9, 30, 23, 59, 59));
        }
        for (int i = 1974; i <= 1975; i++) {
            dateList.add(getDate(i, 4, 1, 0, 0, 0));
            dateList.add(getDate(i, 10, 31, 23, 59, 59));
        }
        dateList.add(getDate(1979, 7, 1, 0, 0, 0));
        dateList.add(getDate(1979, 9, 30, 23, 59, 59));
        dateList.add(getDate(1986, 5, 4, 0, 0, 0));
        dateList.add(getDate(1986, 9, 14, 23, 59, 59));
        dateList.add(getDate(1987, 4, 12, 0, 0, 0));
        dateList.add(getDate(1987, 9, 13, 23, 59, 59));
        dateList.add(getDate(1988, 4, 10, 0, 0, 0));
        dateList.add(getDate(1988, 9, 11, 23, 59, 59));
        dateList.add(getDate(1989, 4, 16, 0, 0, 0));
        dateList.add(getDate(1989, 9, 17, 23, 59, 59));
        dateList.add(getDate(1990, 4, 15, 0, 0, 0));
        dateList.add(getDate(1990, 9, 16, 23, 59, 59));
        dateList.add(getDate(1991, 4, 14, 0, 0, 0));
        dateList.add(getDate(1991, 9, 15, 23, 59, 59));
    }

    /**
     * 将"行星x星座x宫位"格式的骰子数据转换为描述文字
     */
    public static String getDiceDataString(String data) {
        // The input is three 1-based numbers joined by "x", so "1x2x3" selects pn[0], sn[1] and
        // hn[2]. Missing parts, non-numeric parts or numbers outside 1..12 throw, since nothing
        // here catches.
        String[] args = data.split("x");
        int planetNo = Integer.parseInt(args[0]);
        int signNo = Integer.parseInt(args[1]);
        int houseNo = Integer.parseInt(args[2]);
        return "投出了「" + pn[planetNo - 1] + " " + sn[signNo - 1]
                + " " + hn[houseNo - 1] + "」";
    }

    public static String getDiceDataTitle(String data) {
        String[] args = data.split("x");
        int planetNo = Integer.parseInt(args[0]);
        int signNo = Integer.parseInt(args[1]);
        int houseNo = Integer.parseInt(args[2]);
        return pn[planetNo - 1] + sn[signNo - 1]
                + hn[houseNo - 1];
    }

    /**
     * 返回上海时区的一个日期
     */
    public static Date getDate(int year, int month, int day, int hour,
                               int minute, int second) {
        try {
            // Fields not set below, such as milliseconds, keep the values of the current moment.
            Calendar calendar = Calendar.getInstance(TimeZone
                    .getTimeZone("Asia/Shanghai"));
            calendar.set(Calendar.YEAR, year);
            // Callers pass months 1-12 while Calendar counts from 0. The calendar is lenient by
            // default, so day 31 of month 4 rolls over to the first of month 5 instead of failing.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DATE, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, second);
            return calendar.getTime();
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatAsDateTime(Date date) {
        return DTSTR.format(date);
    }

    public static Date parseAsDateTime(String str) {
        try {
            // Text without a colon is taken as a date only and gets noon appended, so "yyyy-MM-dd"
            // parses as 12:00 that day. Unparseable text returns null, but a null argument throws
            // because only ParseException is caught.
            if (str.contains(":")) {
                return DTSTR.parse(str);
            }
            return DTSTR.parse(str + " 12:00");
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatAsDate(Date date) {
       return DSTR.format(date);
    }

    public static Date parse(String str) throws ParseException {
        return ASTR.parse(str);
    }

    public static boolean isNotBlank(String string) {
        if (string != null && !string.equals("")) {
            return true;
        }
        return false;
    }

    public static boolean isBlank(String string) {
        if (string == null || string.equals(""))
            return true;
        else
            return false;
    }

    /**
     * Parses "deg[:min]" with an optional leading sign and trailing E or W into decimal degrees:
     * "120:30E" gives 120 + 30/60 = 120.5, and "116:24W" gives -116.4.
     */
    public static double x2d(String str) {
        try {
            if (isBlank(str)) {
                return 0;
            }
            int sym = 1;
            if (str.startsWith("+")) {
                str = str.substring(1);
                sym = 1;
            } else if (str.startsWith("-")) {
                str = str.substring(1);
                sym = -1;
            }
            if (str.endsWith("W")) {
                str = str.substring(0, str.length() - 1);
                // A W suffix forces a negative result whatever the prefix, so "-10W" is still -10.
                sym = -1;
            } else if (str.endsWith("E")) {
                str = str.substring(0, str.length() - 1);
            }
            // Minutes must be an integer, and anything after a second colon is ignored.
            String[] args = str.split(":");
            double res = 0;
            res += Double.parseDouble(args[0]);
            if (args.length > 1) {
                res += (Integer.parseInt(args[1]) / 60.0);
            }
            return res * sym;
        } catch (Exception e) {
            // Blank or malformed input gives 0, the same result as a real zero.
            return 0;
        }
    }

    /**
     * Same rules as x2d, with S as the negative suffix and N as the positive one; "31:15S" gives
     * -31.25.
     */
    public static double y2d(String str) {
        try {
            if (isBlank(str)) {
                return 0;
            }
            int sym = 1;
            if (str.startsWith("+")) {
                str = str.substring(1);
                sym = 1;
            } else if (str.startsWith("-")) {
                str = str.substring(1);
                sym = -1;
            }

            if (str.endsWith("S")) {
                str = str.substring(0, str.length() - 1);
                sym = -1;
            } else if (str.endsWith("N")) {
                str = str.substring(0, str.length() - 1);
            }
            String[] args = str.split(":");
            double res = 0;
            res += Double.parseDouble(args[0]);
            if (args.length > 1) {
                res += (Integer.parseInt(args[1]) / 60.0);
            }
            return res * sym;
        } catch (Exception e) {
            return 0;
        }
    }

    //判断指定日期是否处于夏令时内
    public static boolean isDT(int year, int month, int day) {
        // Tests the moment 00:00:01 of the given day (month 1-12, Shanghai time). The day counts
        // if that second lies inside any start/end pair, with both ends included.
        Date date = getDate(year, month, day, 0, 0, 1);
        for (int i = 0; i < dateList.size(); i += 2) {
            if (date.compareTo(dateList.get(i)) >= 0
                    && date.compareTo(dateList.get(i + 1)) <= 0) {
                return true;
            }
        }

        return false;
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds non-negative results to the nearest pixel: 11dp at
        // density 1.5 is 16.5 + 0.5, which becomes 17px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
    	final float scale = context.getResources().getDisplayMetrics().density;
    	return (int) (pxValue / scale + 0.5f);
    }
    
    public static int spTopx(Context ctx, float spValue) {

        // Uses scaledDensity, which also reflects the user's font-size setting, rather than
        // density.
        final float fontScale = ctx.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int pxTosp(Context ctx, float pxValue) {
        final float fontScale = ctx.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
    
    public static Typeface getAstroTypeFace(Context context) {
        // The font is read from assets on the first call only; later calls return the cached
        // instance and ignore context.
        if (CeceUtils.astroTypeFace == null) {
            CeceUtils.astroTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/xxastro6.ttf");
        }
        return CeceUtils.astroTypeFace;
    }

}
