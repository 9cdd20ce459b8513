/*
 * Holds a process-wide flag for whether the main start has happened, plus intent extra keys
 * describing how the splash was launched.
 */
package com.talmelia.app.config;

/**
 * 关于启动类型
 */

public class SplashStartType {
    private static boolean isMainStart = false;
    public static final String SPLASH_START_TYPE = "SPLASH_START_TYPE";
    public static final String START_FROM_NOTIFICATION = "StartFromNotification";

    public static boolean isMainStart() {
        return isMainStart;
    }


    public static void setIsMainStart(boolean isMainStart) {
        SplashStartType.isMainStart = isMainStart;
    }
}
