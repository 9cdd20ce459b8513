package com.valrato.toollib.android.util;

/**
 * 固定 tag 的日志对象，输出规则同 Log
 */
public class Logger {

    /**
     * Fixed at construction; every call passes it to Log, so one Logger always writes under one
     * tag.
     */
    private String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void D(String msg) {
        Log.D(tag, msg);
    }

    public void E(String msg) {
        Log.E(tag, msg);
    }

    public void I(String msg) {
        Log.I(tag, msg);
    }
}
