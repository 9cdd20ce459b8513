/*
 * Stores and reads single values in the private SharedPreferences file named by SP_NAME. The typed
 * put or get is chosen by the runtime class of the value or the default. Values of any other type
 * are stored as their string form, and null is stored as an empty string. Reading with a default
 * of another type gives null.
 */
package com.valrato.toollib.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valrato.toollib.ToolLibConfig;

public class SpUtils {

    /**
     * Public and not final, so assigning it switches the file for every later call.
     */
    public static String SP_NAME = ToolLibConfig.SP_NAME;

    public static void putSpValue(Context context, String key, @Nullable Object value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof String)
            edit.putString(key, (String) value);
        else if (value instanceof Integer)
            edit.putInt(key, ((int) value));
        else if (value instanceof Boolean)
            edit.putBoolean(key, (boolean) value);
        else if (value instanceof Float)
            edit.putFloat(key, (float) value);
        else if (value instanceof Long)
            edit.putLong(key, (long) value);
        else
            edit.putString(key, value == null ? "" : value + "");   // 默认为保存字符串
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the value.
        edit.apply();
    }

    /**
     * T must match the default's boxed type: an Integer default read into a String variable throws
     * ClassCastException at the caller.
     */
    public static <T> T getSpValue(Context context, String key, @NonNull Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof String)
            return (T) sp.getString(key, ((String) defaultValue));
        else if (defaultValue instanceof Integer)
            return (T) Integer.valueOf(sp.getInt(key, ((int) defaultValue)));
        else if (defaultValue instanceof Boolean)
            return (T) Boolean.valueOf(sp.getBoolean(key, ((boolean) defaultValue)));
        else if (defaultValue instanceof Float)
            return (T) Float.valueOf(sp.getFloat(key, ((float) defaultValue)));
        else if (defaultValue instanceof Long)
            return (T) Long.valueOf(sp.getLong(key, ((long) defaultValue)));
        else return null;   // 默认返回null

    }
}
