/*
 * Opens system pages for this app: its settings details screen, or a store listing where the user
 * can rate it.
 */
package com.valrato.toollib.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转系统页面
 */
public class IntentUtil {

    /**
     * 打开应用的设置详情页
     */
    public static void gotoSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // There is no try here, so a missing settings screen throws ActivityNotFoundException to
        // the caller.
        activity.startActivity(intent);
    }

    /**
     * 打开应用商店的评分页，没有商店应用时用浏览器打开
     */
    public static void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market: URI opens an installed store app; when there is none, the catch opens
            // the same listing over https in a browser, and that call can throw in turn if nothing
            // handles it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
