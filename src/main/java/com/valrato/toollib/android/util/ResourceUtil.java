package com.valrato.toollib.android.util;

import android.content.Context;

/**
 * 按名称查找资源
 */
public class ResourceUtil {

    /**
     * 应用包内名为 name 的 drawable 的 id，没有时为 0
     */
    public static int getDrawableId(Context context, String name) {
        // name is the bare resource name, e.g. "ic_logo", without "R.drawable." or a file
        // extension.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
