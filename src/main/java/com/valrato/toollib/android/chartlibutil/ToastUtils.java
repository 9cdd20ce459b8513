/*
 * Shows short Toasts from a resource id or from a string, and formats the string only when
 * arguments are given.
 */
package com.valrato.toollib.android.chartlibutil;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class ToastUtils {

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    /**
     * args 不为空时 msg 作为格式串使用
     */
    public static void show(Context context, String msg, Object... args) {
        // With no args, msg is shown as it is, so a literal % needs no escaping; with args,
        // show(ctx, "%d left", 3) shows "3 left".
        String text = args.length > 0 ? String.format(msg, args) : msg;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
