/*
 * Checks whether the app's own package holds a permission, using PackageManager.checkPermission
 * with the package name from the context's ApplicationInfo. A null context, an empty permission or
 * a missing PackageManager gives false instead of an exception.
 */
package com.netease.neliveplayer.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PermissionUtils {

    /**
     * 检查是否已经授权
     *
     * @param context    the context
     * @param permission the permission
     * @return true : 已经授权; false : 没有授权
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) return false;
        int flag = packageManager.checkPermission(permission, context.getApplicationInfo().packageName);
        return flag == PackageManager.PERMISSION_GRANTED;
    }
}
