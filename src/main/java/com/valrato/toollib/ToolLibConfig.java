/*
 * Holds process-wide static settings for the tool library: the debug flag, the application
 * context, the preferences file name and the log tag, the last three of which setDebug replaces
 * together.
 */
package com.valrato.toollib;

import android.content.Context;

/**
 * 全局配置类
 */
public class ToolLibConfig {
    /**
     * 是否开启调试模式
     */
    public static boolean DEBUG = true;

    /**
     * 上下文环境
     */
    public static Context appContext;

    /**
     * SharedPreferences存储文件名称
     */
    public static String SP_NAME = "TalmeLia";

    /**
     * TAG
     */
    public static String TAG = "TOOL_LIB/ZMR";

    /**
     * 设置debug模式
     *
     * @param context
     * @param debug
     * @param tag
     */
    public static void setDebug(Context context, boolean debug, String tag) {
        // Stores the application-level context, so a passed Activity is not kept alive by this
        // static field.
        appContext = context.getApplicationContext();
        DEBUG = debug;
        TAG = tag;
    }
}
