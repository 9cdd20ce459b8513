/*
 * Switches a development build between the test and online API bases. When the base actually
 * changes, it shows a toast, logs the account out and schedules an app restart three seconds
 * later.
 */
package com.talmelia.app.helper;

import android.app.Activity;

import com.talmelia.app.config.DEVConfig;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.net.ApiConstants;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.SystemUtil;

/**
 * 测试相关
 */

public class TestHelper {
    public static void switchApi(Activity activity, boolean isTestBase) {
        // Builds where DEVConfig.DEV is false ignore the call completely.
        if (!DEVConfig.DEV) {
            return;
        }
        if (isTestBase) {
            int switchRet = ApiConstants.switchApi(true);
            // ApiConstants returns 3 when the switch to test took effect and 1 when test was
            // already active. For any other value, nothing is shown.
            if (switchRet == 3) {
                ToastUtils.show(activity, "Set Test API after 3s");
                AccountManager.getInstance(activity).logout();
                SystemUtil.restartAfter(activity, 3);
            } else if (switchRet == 1) {
                ToastUtils.show(activity, "Already Test API");
            }
        } else {
            int switchRet = ApiConstants.switchApi(false);
            // For the online direction, 4 and 2 mirror 3 and 1. Logout runs before the restart, so
            // the restarted app starts signed out.
            if (switchRet == 4) {
                ToastUtils.show(activity, "Set Online API after 3s");
                AccountManager.getInstance(activity).logout();
                SystemUtil.restartAfter(activity, 3);
            } else if (switchRet == 2) {
                ToastUtils.show(activity, "Already Online API");
            }
        }
    }
}
