/*
 * Holds one tag so that V logs under it; the static d and e take a tag on each call.
 */
package com.talmelia.app.utils;

import com.valrato.toollib.android.util.Log;

/**
 * 固定 tag 的日志对象：toollib 的 Logger 加上 V 和静态的 d/e
 */
public class Logger extends com.valrato.toollib.android.util.Logger {

    /**
     * A separate copy of the tag is kept for V.
     */
    private String tag;

    public Logger(String tag) {
        super(tag);
        this.tag = tag;
    }

    public void V(String msg) {
        Log.V(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.D(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.E(tag, msg);
    }
}
