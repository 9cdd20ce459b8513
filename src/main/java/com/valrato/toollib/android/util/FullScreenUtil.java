/*
 * Reads screen sizes for full-screen layouts from an Activity: the real display height from
 * getRealMetrics, and the status bar height from the system dimension resource status_bar_height.
 */
package com.valrato.toollib.android.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 全屏相关尺寸
 */
public class FullScreenUtil {

    /**
     * 屏幕真实高度，包含状态栏和导航栏
     */
    public static int getFullActivityHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 状态栏高度，系统没有给出时为 0
     */
    public static int heightOfStatusbar(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, which gives a height of 0.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
