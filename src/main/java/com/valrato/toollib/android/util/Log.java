/*
 * Logging wrapper over android.util.Log whose output depends on ToolLibConfig.DEBUG. Each level
 * method funnels into print, which checks the flag, and the single-argument forms use
 * ToolLibConfig.TAG. json pretty-prints JSON text with a two-space indent and logs it at debug
 * level.
 */
package com.valrato.toollib.android.util;

import com.valrato.toollib.ToolLibConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具，只在 ToolLibConfig.DEBUG 为 true 时输出；单参数方法使用 ToolLibConfig.TAG
 */
public class Log {

    public static void D(String msg) {
        D(ToolLibConfig.TAG, msg);
    }

    public static void D(String tag, String msg) {
        print(android.util.Log.DEBUG, tag, msg);
    }

    public static void E(String msg) {
        E(ToolLibConfig.TAG, msg);
    }

    public static void E(String tag, String msg) {
        print(android.util.Log.ERROR, tag, msg);
    }

    public static void I(String msg) {
        I(ToolLibConfig.TAG, msg);
    }

    public static void I(String tag, String msg) {
        print(android.util.Log.INFO, tag, msg);
    }

    public static void V(String msg) {
        V(ToolLibConfig.TAG, msg);
    }

    public static void V(String tag, String msg) {
        print(android.util.Log.VERBOSE, tag, msg);
    }

    /**
     * 带线程名的 debug 日志
     */
    public static void tD(String tag, String msg) {
        // Prefixes the thread name, so a call on the main thread logs "[main] loaded".
        D(tag, "[" + Thread.currentThread().getName() + "] " + msg);
    }

    /**
     * 格式化输出 json，不是 json 时原样输出
     */
    public static void json(String json) {
        // Checked up front so that no parsing happens when logging is off.
        if (!ToolLibConfig.DEBUG) {
            return;
        }
        String text = json;
        try {
            // Chooses object or array by the first non-blank character; trimming lets text with
            // leading whitespace or newlines be recognized.
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(2);
            }
        } catch (JSONException e) {
            // not json, printed as it is
        }
        // Logs under the default tag.
        D(text);
    }

    private static void print(int priority, String tag, String msg) {
        if (ToolLibConfig.DEBUG) {
            // android.util.Log rejects a null message
            android.util.Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
