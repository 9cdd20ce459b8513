/*
 * Puts a process-wide uncaught exception handler in front of the one that was installed when the
 * singleton was created. When a throwable's stack trace text mentions the player package, it logs
 * the crash with the package and thread names, then passes the throwable on to the earlier
 * handler. uninstall restores that earlier handler and drops the singleton, so a later getInstance
 * captures whatever handler is current then.
 */
package com.netease.neliveplayer.util.crash;

import android.content.Context;
import android.util.Log;

import com.netease.neliveplayer.util.logging.LogUtils;

/**
 * crash handler
 */
public class CrashHandler {

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        // Captured at construction, not at install, so a handler set between getInstance and
        // install is replaced rather than chained.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();

        return instance;
    }

    public CrashHandler install(final Context context) {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Any failure while matching or logging is swallowed, so the crash still reaches
                // the earlier handler below.
                try {
                    String info = Log.getStackTraceString(throwable);
                    if (info.contains("com.netease.neliveplayer"))
                        reportCrash(context, thread, throwable, true);
                } catch (Throwable t) {
                    // ignored
                }
                defaultHandler.uncaughtException(thread, throwable);
            }
        });
        return instance;
    }

    private final void reportCrash(final Context context, final Thread crashThread, final Throwable exception, final boolean uncaught) {
        LogUtils.verbose("APP",
                "************* crash *************" +
                        "\n** Thread: " + context.getPackageName() + "/" + crashThread.getName() + " **", exception);
    }

    /**
     * Clearing instance makes the next getInstance build a new handler that captures the default
     * handler restored here.
     */
    public void uninstall() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        defaultHandler = null;
        instance = null;
    }

}
