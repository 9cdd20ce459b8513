package com.talmelia.app.utils;

import com.valrato.toollib.android.util.Log;

/**
 * 固定 tag 的日志对象，输出交给 toollib 的 Log
 */
public class Logger {

    private String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void V(String msg) {
        Log.V(tag, msg);
    }

    public void D(String msg) {
        Log.D(tag, msg);
    }

    public void I(String msg) {
        Log.I(tag, msg);
    }

    public void E(String msg) {
        Log.E(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.D(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.E(tag, msg);
    }
}
